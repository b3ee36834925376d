/*
 * Binds tool_http_header_row, a LinearLayout row holding a delete TextView, an enabled CheckBox,
 * and two EditTexts for a header name and value. Both inflate overloads go through bind, which
 * resolves the four children in order and only then builds the binding. A missing child stops bind
 * with a NullPointerException carrying its resource name. Each call yields a separate binding over
 * a separate view tree, so several rows can be inflated into one parent.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class ToolHttpHeaderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toolHeaderDelete;

  @NonNull
  public final CheckBox toolHeaderEnabled;

  @NonNull
  public final EditText toolHeaderName;

  @NonNull
  public final EditText toolHeaderValue;

  private ToolHttpHeaderRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toolHeaderDelete, @NonNull CheckBox toolHeaderEnabled,
      @NonNull EditText toolHeaderName, @NonNull EditText toolHeaderValue) {
    this.rootView = rootView;
    this.toolHeaderDelete = toolHeaderDelete;
    this.toolHeaderEnabled = toolHeaderEnabled;
    this.toolHeaderName = toolHeaderName;
    this.toolHeaderValue = toolHeaderValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolHttpHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolHttpHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_http_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolHttpHeaderRowBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception after the labeled block names exactly the
    // child that failed. For example, it names R.id.tool_header_name when the delete view and
    // checkbox were found.
    int id;
    missingId: {
      id = R.id.tool_header_delete;
      TextView toolHeaderDelete = ViewBindings.findChildViewById(rootView, id);
      if (toolHeaderDelete == null) {
        break missingId;
      }

      id = R.id.tool_header_enabled;
      CheckBox toolHeaderEnabled = ViewBindings.findChildViewById(rootView, id);
      if (toolHeaderEnabled == null) {
        break missingId;
      }

      id = R.id.tool_header_name;
      EditText toolHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (toolHeaderName == null) {
        break missingId;
      }

      id = R.id.tool_header_value;
      EditText toolHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (toolHeaderValue == null) {
        break missingId;
      }

      // Reached only when all four views are non-null. Casting the root to LinearLayout here
      // requires the layout's top view to be one.
      return new ToolHttpHeaderRowBinding((LinearLayout) rootView, toolHeaderDelete,
          toolHeaderEnabled, toolHeaderName, toolHeaderValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
