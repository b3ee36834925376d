/*
 * Binds the dialog_privacy_show layout, a LinearLayout root holding three TextViews and two
 * MaterialButtons, and exposes them as final fields. inflate creates the tree and hands it to
 * bind, which fails fast with the resource name of the first id it cannot find.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

public final class DialogPrivacyShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * YinSi and YongHu keep their ids unchanged as field names, while but_ok and but_return become
   * butOk and butReturn, so search the layout by id rather than by field name.
   */
  @NonNull
  public final TextView YinSi;

  @NonNull
  public final TextView YongHu;

  @NonNull
  public final MaterialButton butOk;

  @NonNull
  public final MaterialButton butReturn;

  @NonNull
  public final TextView text;

  private DialogPrivacyShowBinding(@NonNull LinearLayout rootView, @NonNull TextView YinSi,
      @NonNull TextView YongHu, @NonNull MaterialButton butOk, @NonNull MaterialButton butReturn,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.YinSi = YinSi;
    this.YongHu = YongHu;
    this.butOk = butOk;
    this.butReturn = butReturn;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value on the new root, which bind needs.
    // A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyShowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.YinSi;
      // Lookups run in the order YinSi, YongHu, but_ok, but_return, text, and the first null ends
      // the block.
      TextView YinSi = ViewBindings.findChildViewById(rootView, id);
      if (YinSi == null) {
        break missingId;
      }

      id = R.id.YongHu;
      TextView YongHu = ViewBindings.findChildViewById(rootView, id);
      if (YongHu == null) {
        break missingId;
      }

      id = R.id.but_ok;
      MaterialButton butOk = ViewBindings.findChildViewById(rootView, id);
      if (butOk == null) {
        break missingId;
      }

      id = R.id.but_return;
      MaterialButton butReturn = ViewBindings.findChildViewById(rootView, id);
      if (butReturn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // All five views were found. Three arguments are TextViews and two are MaterialButtons, so a
      // swapped pair would still compile and silently bind the wrong view.
      return new DialogPrivacyShowBinding((LinearLayout) rootView, YinSi, YongHu, butOk, butReturn,
          text);
    }
    // The message names the id whose lookup returned null. For example, if but_return is missing,
    // the three earlier views are found and but_return is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
