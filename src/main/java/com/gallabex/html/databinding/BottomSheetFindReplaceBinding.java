/*
 * Binds the bottom_sheet_find_replace layout to a LinearLayout root plus six child views: three
 * buttons, two text inputs and one TextView. inflate builds the tree and passes its root to bind,
 * which fetches the ids in a fixed order and builds the object only when none is null. The object
 * holds only final references, set once by the private constructor.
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
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class BottomSheetFindReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton findClose;

  @NonNull
  public final MaterialButton findNext;

  @NonNull
  public final TextView findReplaceResult;

  @NonNull
  public final TextInputEditText findValue;

  @NonNull
  public final MaterialButton replaceAll;

  @NonNull
  public final TextInputEditText replaceValue;

  /**
   * Reachable only through bind, so every argument has already been checked for null.
   */
  private BottomSheetFindReplaceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton findClose, @NonNull MaterialButton findNext,
      @NonNull TextView findReplaceResult, @NonNull TextInputEditText findValue,
      @NonNull MaterialButton replaceAll, @NonNull TextInputEditText replaceValue) {
    this.rootView = rootView;
    this.findClose = findClose;
    this.findNext = findNext;
    this.findReplaceResult = findReplaceResult;
    this.findValue = findValue;
    this.replaceAll = replaceAll;
    this.replaceValue = replaceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFindReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFindReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the LinearLayout root rather than parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.bottom_sheet_find_replace, parent, false);
    // Passing true for attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFindReplaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order matters only for the error, since the first missing id in order is the one
    // reported. Example: if find_value and replace_all are both absent, the three earlier lookups
    // succeed, the break fires at find_value, and replace_all is never searched.
    missingId: {
      id = R.id.find_close;
      MaterialButton findClose = ViewBindings.findChildViewById(rootView, id);
      if (findClose == null) {
        break missingId;
      }

      id = R.id.find_next;
      MaterialButton findNext = ViewBindings.findChildViewById(rootView, id);
      if (findNext == null) {
        break missingId;
      }

      id = R.id.find_replace_result;
      TextView findReplaceResult = ViewBindings.findChildViewById(rootView, id);
      if (findReplaceResult == null) {
        break missingId;
      }

      id = R.id.find_value;
      TextInputEditText findValue = ViewBindings.findChildViewById(rootView, id);
      if (findValue == null) {
        break missingId;
      }

      id = R.id.replace_all;
      MaterialButton replaceAll = ViewBindings.findChildViewById(rootView, id);
      if (replaceAll == null) {
        break missingId;
      }

      id = R.id.replace_value;
      TextInputEditText replaceValue = ViewBindings.findChildViewById(rootView, id);
      if (replaceValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BottomSheetFindReplaceBinding((LinearLayout) rootView, findClose, findNext,
          findReplaceResult, findValue, replaceAll, replaceValue);
    }
    // Resolves the id stored at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
