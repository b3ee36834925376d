/*
 * Inflates fragment_lian and keeps typed references to its ConstraintLayout root and four required
 * views: an ActionBarCommon, a Button, an ImageView and a WebView. Both inflate overloads funnel
 * into bind. bind checks each id in order and builds an instance only when all four exist;
 * otherwise it throws with the first missing id's resource name.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * Fields are assigned once in the private constructor and are guaranteed non-null by bind.
 */
public final class FragmentLianBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarCommon simpleActionBar3;

  @NonNull
  public final Button yourButton3;

  @NonNull
  public final ImageView yourImageView;

  @NonNull
  public final WebView yourWebView3;

  private FragmentLianBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarCommon simpleActionBar3, @NonNull Button yourButton3,
      @NonNull ImageView yourImageView, @NonNull WebView yourWebView3) {
    this.rootView = rootView;
    this.simpleActionBar3 = simpleActionBar3;
    this.yourButton3 = yourButton3;
    this.yourImageView = yourImageView;
    this.yourWebView3 = yourWebView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLianBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent, so bind receives
    // the layout root; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_lian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it after the lookups.
   */
  @NonNull
  public static FragmentLianBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters for the report: if simple_action_bar_3 and yourWebView3 are both missing, the
    // break after the first lookup leaves id as simple_action_bar_3.
    missingId: {
      id = R.id.simple_action_bar_3;
      ActionBarCommon simpleActionBar3 = ViewBindings.findChildViewById(rootView, id);
      if (simpleActionBar3 == null) {
        break missingId;
      }

      id = R.id.yourButton3;
      Button yourButton3 = ViewBindings.findChildViewById(rootView, id);
      if (yourButton3 == null) {
        break missingId;
      }

      id = R.id.yourImageView;
      ImageView yourImageView = ViewBindings.findChildViewById(rootView, id);
      if (yourImageView == null) {
        break missingId;
      }

      id = R.id.yourWebView3;
      WebView yourWebView3 = ViewBindings.findChildViewById(rootView, id);
      if (yourWebView3 == null) {
        break missingId;
      }

      return new FragmentLianBinding((ConstraintLayout) rootView, simpleActionBar3, yourButton3,
          yourImageView, yourWebView3);
    }
    // Runs only after a break, so id is the missing view; the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
