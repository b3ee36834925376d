/*
 * Binds the view tree of R.layout.fragment_transform_tool to typed final fields, for a screen
 * built from an algorithm Spinner and its panel, an input field, an output TextView, several
 * MaterialButtons, and title, subtitle, status, notice and clear TextViews. inflate creates the
 * LinearLayout tree and passes it to bind. bind looks up all fourteen children by ID in a fixed
 * order and either builds the binding or throws NullPointerException naming the first ID it could
 * not find. Every field is final, so the views a binding refers to never change after bind
 * returns.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class FragmentTransformToolBinding implements ViewBinding {
  /**
   * The root is a LinearLayout distinct from toolTransformAlgorithmPanel, which is a second
   * LinearLayout that bind finds below the root by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner toolTransformAlgorithm;

  @NonNull
  public final LinearLayout toolTransformAlgorithmPanel;

  @NonNull
  public final ImageButton toolTransformBack;

  @NonNull
  public final TextView toolTransformClear;

  @NonNull
  public final MaterialButton toolTransformCopy;

  @NonNull
  public final TextInputEditText toolTransformInput;

  @NonNull
  public final TextView toolTransformNotice;

  @NonNull
  public final TextView toolTransformOutput;

  @NonNull
  public final MaterialButton toolTransformPrimary;

  @NonNull
  public final MaterialButton toolTransformSecondary;

  @NonNull
  public final TextView toolTransformStatus;

  @NonNull
  public final TextView toolTransformSubtitle;

  @NonNull
  public final MaterialButton toolTransformSwap;

  @NonNull
  public final TextView toolTransformTitle;

  /**
   * The constructor stores the root and the fourteen child views as given. It is private, so only
   * bind creates instances, after its null checks have passed.
   */
  private FragmentTransformToolBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner toolTransformAlgorithm,
      @NonNull LinearLayout toolTransformAlgorithmPanel,
      @NonNull ImageButton toolTransformBack, @NonNull TextView toolTransformClear,
      @NonNull MaterialButton toolTransformCopy, @NonNull TextInputEditText toolTransformInput,
      @NonNull TextView toolTransformNotice, @NonNull TextView toolTransformOutput,
      @NonNull MaterialButton toolTransformPrimary,
      @NonNull MaterialButton toolTransformSecondary, @NonNull TextView toolTransformStatus,
      @NonNull TextView toolTransformSubtitle, @NonNull MaterialButton toolTransformSwap,
      @NonNull TextView toolTransformTitle) {
    this.rootView = rootView;
    this.toolTransformAlgorithm = toolTransformAlgorithm;
    this.toolTransformAlgorithmPanel = toolTransformAlgorithmPanel;
    this.toolTransformBack = toolTransformBack;
    this.toolTransformClear = toolTransformClear;
    this.toolTransformCopy = toolTransformCopy;
    this.toolTransformInput = toolTransformInput;
    this.toolTransformNotice = toolTransformNotice;
    this.toolTransformOutput = toolTransformOutput;
    this.toolTransformPrimary = toolTransformPrimary;
    this.toolTransformSecondary = toolTransformSecondary;
    this.toolTransformStatus = toolTransformStatus;
    this.toolTransformSubtitle = toolTransformSubtitle;
    this.toolTransformSwap = toolTransformSwap;
    this.toolTransformTitle = toolTransformTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransformToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no layout params from a
    // container, and the caller must add it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransformToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout params because attach is false here. The manual
    // addView below then attaches the view, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_transform_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransformToolBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of the labelled block with id still holding the view's ID. For
    // example, if tool_transform_output is missing, the seven lookups before it succeed, id stays
    // at R.id.tool_transform_output, and the exception names that resource.
    missingId: {
      id = R.id.tool_transform_algorithm;
      // The lookup's generic result is cast to Spinner on assignment. A view that has this ID but
      // a different class throws ClassCastException rather than being reported as missing.
      Spinner toolTransformAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformAlgorithm == null) {
        break missingId;
      }

      id = R.id.tool_transform_algorithm_panel;
      LinearLayout toolTransformAlgorithmPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformAlgorithmPanel == null) {
        break missingId;
      }

      id = R.id.tool_transform_back;
      ImageButton toolTransformBack = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformBack == null) {
        break missingId;
      }

      id = R.id.tool_transform_clear;
      TextView toolTransformClear = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformClear == null) {
        break missingId;
      }

      id = R.id.tool_transform_copy;
      MaterialButton toolTransformCopy = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformCopy == null) {
        break missingId;
      }

      id = R.id.tool_transform_input;
      // The field is typed TextInputEditText, so a plain EditText with this ID would fail the
      // assignment cast.
      TextInputEditText toolTransformInput = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformInput == null) {
        break missingId;
      }

      id = R.id.tool_transform_notice;
      TextView toolTransformNotice = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformNotice == null) {
        break missingId;
      }

      id = R.id.tool_transform_output;
      TextView toolTransformOutput = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformOutput == null) {
        break missingId;
      }

      id = R.id.tool_transform_primary;
      MaterialButton toolTransformPrimary = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformPrimary == null) {
        break missingId;
      }

      id = R.id.tool_transform_secondary;
      MaterialButton toolTransformSecondary = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformSecondary == null) {
        break missingId;
      }

      id = R.id.tool_transform_status;
      TextView toolTransformStatus = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformStatus == null) {
        break missingId;
      }

      id = R.id.tool_transform_subtitle;
      TextView toolTransformSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformSubtitle == null) {
        break missingId;
      }

      id = R.id.tool_transform_swap;
      MaterialButton toolTransformSwap = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformSwap == null) {
        break missingId;
      }

      id = R.id.tool_transform_title;
      TextView toolTransformTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTransformTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen lookups succeed; a root of
      // another class throws ClassCastException here.
      return new FragmentTransformToolBinding((LinearLayout) rootView, toolTransformAlgorithm,
          toolTransformAlgorithmPanel, toolTransformBack, toolTransformClear, toolTransformCopy,
          toolTransformInput, toolTransformNotice, toolTransformOutput, toolTransformPrimary,
          toolTransformSecondary, toolTransformStatus, toolTransformSubtitle, toolTransformSwap,
          toolTransformTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // failure surfaces as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
