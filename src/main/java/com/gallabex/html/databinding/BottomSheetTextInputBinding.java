/*
 * Gives typed, non-null references to the six views of the bottom_sheet_text_input layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id and either returns a fully populated binding or throws, naming the
 * first id it could not find.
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
import com.google.android.material.textfield.TextInputLayout;
import com.gallabex.html.R;

public final class BottomSheetTextInputBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton textInputCancel;

  @NonNull
  public final MaterialButton textInputConfirm;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textInputMessage;

  @NonNull
  public final TextView textInputTitle;

  @NonNull
  public final TextInputEditText textInputValue;

  private BottomSheetTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton textInputCancel, @NonNull MaterialButton textInputConfirm,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView textInputMessage,
      @NonNull TextView textInputTitle, @NonNull TextInputEditText textInputValue) {
    this.rootView = rootView;
    this.textInputCancel = textInputCancel;
    this.textInputConfirm = textInputConfirm;
    this.textInputLayout = textInputLayout;
    this.textInputMessage = textInputMessage;
    this.textInputTitle = textInputTitle;
    this.textInputValue = textInputValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to turn the root's layout_ attributes into
    // LayoutParams, so use the three-argument overload when the view goes into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent, while a non-null parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.bottom_sheet_text_input, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so a parent is required whenever
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTextInputBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_input_cancel;
      // The assignment casts the found view to MaterialButton, so a layout using another widget
      // type under this id fails with ClassCastException rather than a null check.
      MaterialButton textInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (textInputCancel == null) {
        break missingId;
      }

      id = R.id.text_input_confirm;
      MaterialButton textInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textInputConfirm == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.text_input_message;
      TextView textInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (textInputMessage == null) {
        break missingId;
      }

      id = R.id.text_input_title;
      TextView textInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInputTitle == null) {
        break missingId;
      }

      id = R.id.text_input_value;
      TextInputEditText textInputValue = ViewBindings.findChildViewById(rootView, id);
      if (textInputValue == null) {
        break missingId;
      }

      // This line runs only when all six lookups succeeded, and the cast requires the layout's
      // root element to be a LinearLayout.
      return new BottomSheetTextInputBinding((LinearLayout) rootView, textInputCancel,
          textInputConfirm, textInputLayout, textInputMessage, textInputTitle, textInputValue);
    }
    // id still holds the value set just before the failing lookup. For example, if
    // text_input_message is absent, the three earlier views are found and the message names
    // text_input_message, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
