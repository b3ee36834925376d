/*
 * Inflates fragment_pay and binds its LinearLayout root to eight required views: a back
 * ImageButton, a MaterialButton, five TextViews and a LinearProgressIndicator. inflate creates the
 * hierarchy, optionally adds it to a parent, then hands the root to bind. bind looks up each id in
 * declaration order, stops at the first one not found and throws with its resource name, so any
 * instance that exists has every field set.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gallabex.html.R;

public final class FragmentPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton payBackButton;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final TextView payContextMessage;

  @NonNull
  public final TextView payContextTitle;

  @NonNull
  public final TextView payPrice;

  @NonNull
  public final LinearProgressIndicator payProgress;

  @NonNull
  public final TextView payRestore;

  @NonNull
  public final TextView payStatus;

  /**
   * Private, so every instance has passed bind's checks; the constructor only assigns.
   */
  private FragmentPayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton payBackButton,
      @NonNull MaterialButton payButton, @NonNull TextView payContextMessage,
      @NonNull TextView payContextTitle, @NonNull TextView payPrice,
      @NonNull LinearProgressIndicator payProgress, @NonNull TextView payRestore,
      @NonNull TextView payStatus) {
    this.rootView = rootView;
    this.payBackButton = payBackButton;
    this.payButton = payButton;
    this.payContextMessage = payContextMessage;
    this.payContextTitle = payContextTitle;
    this.payPrice = payPrice;
    this.payProgress = payProgress;
    this.payRestore = payRestore;
    this.payStatus = payStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot itself and the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation even when attachToParent is false; when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout at the end needs the passed view to be this layout's root.
   */
  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: if pay_price is absent, the lookups for pay_back_button, pay_button,
    // pay_context_message and pay_context_title succeed, then break fires with id set to
    // pay_price, and the last three lookups are skipped.
    missingId: {
      id = R.id.pay_back_button;
      ImageButton payBackButton = ViewBindings.findChildViewById(rootView, id);
      if (payBackButton == null) {
        break missingId;
      }

      id = R.id.pay_button;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_context_message;
      TextView payContextMessage = ViewBindings.findChildViewById(rootView, id);
      if (payContextMessage == null) {
        break missingId;
      }

      id = R.id.pay_context_title;
      TextView payContextTitle = ViewBindings.findChildViewById(rootView, id);
      if (payContextTitle == null) {
        break missingId;
      }

      id = R.id.pay_price;
      TextView payPrice = ViewBindings.findChildViewById(rootView, id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.pay_progress;
      LinearProgressIndicator payProgress = ViewBindings.findChildViewById(rootView, id);
      if (payProgress == null) {
        break missingId;
      }

      id = R.id.pay_restore;
      TextView payRestore = ViewBindings.findChildViewById(rootView, id);
      if (payRestore == null) {
        break missingId;
      }

      id = R.id.pay_status;
      TextView payStatus = ViewBindings.findChildViewById(rootView, id);
      if (payStatus == null) {
        break missingId;
      }

      return new FragmentPayBinding((LinearLayout) rootView, payBackButton, payButton,
          payContextMessage, payContextTitle, payPrice, payProgress, payRestore, payStatus);
    }
    // getResourceName may itself throw Resources.NotFoundException if id is not in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
