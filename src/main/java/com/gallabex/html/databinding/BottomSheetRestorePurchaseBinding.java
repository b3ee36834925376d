/*
 * Binds the bottom_sheet_restore_purchase layout to a LinearLayout root and five child views: two
 * buttons, a text input, a TextInputLayout and a LinearProgressIndicator. inflate builds the tree,
 * bind resolves the five ids in a fixed order and constructs the object only when all are present,
 * and getRoot returns the root.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gallabex.html.R;

public final class BottomSheetRestorePurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton restoreCancel;

  @NonNull
  public final MaterialButton restoreConfirm;

  @NonNull
  public final TextInputEditText restoreOrder;

  @NonNull
  public final TextInputLayout restoreOrderLayout;

  @NonNull
  public final LinearProgressIndicator restoreProgress;

  /**
   * Private; every instance comes from bind with all five views already checked for null.
   */
  private BottomSheetRestorePurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton restoreCancel, @NonNull MaterialButton restoreConfirm,
      @NonNull TextInputEditText restoreOrder, @NonNull TextInputLayout restoreOrderLayout,
      @NonNull LinearProgressIndicator restoreProgress) {
    this.rootView = rootView;
    this.restoreCancel = restoreCancel;
    this.restoreConfirm = restoreConfirm;
    this.restoreOrder = restoreOrder;
    this.restoreOrderLayout = restoreOrderLayout;
    this.restoreProgress = restoreProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the LinearLayout root instead of parent, which bind then
    // casts.
    View root = inflater.inflate(R.layout.bottom_sheet_restore_purchase, parent, false);
    // Callers passing true must supply a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRestorePurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if restore_order_layout is missing, restore_cancel, restore_confirm and
    // restore_order are found, id is left at R.id.restore_order_layout, and restore_progress is
    // never looked up.
    missingId: {
      id = R.id.restore_cancel;
      MaterialButton restoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (restoreCancel == null) {
        break missingId;
      }

      id = R.id.restore_confirm;
      MaterialButton restoreConfirm = ViewBindings.findChildViewById(rootView, id);
      if (restoreConfirm == null) {
        break missingId;
      }

      id = R.id.restore_order;
      TextInputEditText restoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (restoreOrder == null) {
        break missingId;
      }

      id = R.id.restore_order_layout;
      TextInputLayout restoreOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreOrderLayout == null) {
        break missingId;
      }

      id = R.id.restore_progress;
      LinearProgressIndicator restoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BottomSheetRestorePurchaseBinding((LinearLayout) rootView, restoreCancel,
          restoreConfirm, restoreOrder, restoreOrderLayout, restoreProgress);
    }
    // Only reached after a break, so id is the first missing view's id; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned once any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
