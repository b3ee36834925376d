/*
 * Binds the bottom_sheet_new_workspace layout to a NestedScrollView root and eleven child views:
 * two buttons, a text input with a TextInputLayout, a ChipGroup, a TextView and five chips.
 * inflate builds the tree and passes the root to bind. bind looks up the eleven ids in a fixed
 * order and calls the private constructor only if all are present. The object holds final
 * references only.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gallabex.html.R;

public final class BottomSheetNewWorkspaceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton newWorkspaceCancel;

  @NonNull
  public final MaterialButton newWorkspaceConfirm;

  @NonNull
  public final TextInputEditText newWorkspaceName;

  @NonNull
  public final TextInputLayout newWorkspaceNameLayout;

  /**
   * Held alongside the five chip fields; bind looks up each chip by its own id from the root
   * rather than through this group.
   */
  @NonNull
  public final ChipGroup newWorkspaceTemplateGroup;

  @NonNull
  public final TextView newWorkspaceTemplateNote;

  @NonNull
  public final Chip templateBlank;

  @NonNull
  public final Chip templateDashboard;

  @NonNull
  public final Chip templateLanding;

  @NonNull
  public final Chip templatePortfolio;

  @NonNull
  public final Chip templateTodo;

  /**
   * Private; the only caller is bind, after all eleven lookups have returned non-null views.
   */
  private BottomSheetNewWorkspaceBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton newWorkspaceCancel, @NonNull MaterialButton newWorkspaceConfirm,
      @NonNull TextInputEditText newWorkspaceName,
      @NonNull TextInputLayout newWorkspaceNameLayout,
      @NonNull ChipGroup newWorkspaceTemplateGroup,
      @NonNull TextView newWorkspaceTemplateNote, @NonNull Chip templateBlank,
      @NonNull Chip templateDashboard, @NonNull Chip templateLanding, @NonNull Chip templatePortfolio,
      @NonNull Chip templateTodo) {
    this.rootView = rootView;
    this.newWorkspaceCancel = newWorkspaceCancel;
    this.newWorkspaceConfirm = newWorkspaceConfirm;
    this.newWorkspaceName = newWorkspaceName;
    this.newWorkspaceNameLayout = newWorkspaceNameLayout;
    this.newWorkspaceTemplateGroup = newWorkspaceTemplateGroup;
    this.newWorkspaceTemplateNote = newWorkspaceTemplateNote;
    this.templateBlank = templateBlank;
    this.templateDashboard = templateDashboard;
    this.templateLanding = templateLanding;
    this.templatePortfolio = templatePortfolio;
    this.templateTodo = templateTodo;
  }

  /**
   * Returns the NestedScrollView root, typed more narrowly than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNewWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not applied against any
    // container and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNewWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the NestedScrollView root itself; true would return parent, and
    // bind's cast would then apply to the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_new_workspace, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNewWorkspaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Any null lookup breaks out here with id set to that view's id, so the later lookups are
    // skipped.
    missingId: {
      id = R.id.new_workspace_cancel;
      MaterialButton newWorkspaceCancel = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceCancel == null) {
        break missingId;
      }

      id = R.id.new_workspace_confirm;
      MaterialButton newWorkspaceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceConfirm == null) {
        break missingId;
      }

      id = R.id.new_workspace_name;
      TextInputEditText newWorkspaceName = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceName == null) {
        break missingId;
      }

      id = R.id.new_workspace_name_layout;
      TextInputLayout newWorkspaceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceNameLayout == null) {
        break missingId;
      }

      id = R.id.new_workspace_template_group;
      ChipGroup newWorkspaceTemplateGroup = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceTemplateGroup == null) {
        break missingId;
      }

      id = R.id.new_workspace_template_note;
      TextView newWorkspaceTemplateNote = ViewBindings.findChildViewById(rootView, id);
      if (newWorkspaceTemplateNote == null) {
        break missingId;
      }

      id = R.id.template_blank;
      Chip templateBlank = ViewBindings.findChildViewById(rootView, id);
      if (templateBlank == null) {
        break missingId;
      }

      // Example: if template_dashboard is the only id absent, the seven lookups up to
      // template_blank succeed, id becomes R.id.template_dashboard, and the break reports that id.
      // template_landing, template_portfolio and template_todo are never searched.
      id = R.id.template_dashboard;
      Chip templateDashboard = ViewBindings.findChildViewById(rootView, id);
      if (templateDashboard == null) {
        break missingId;
      }

      id = R.id.template_landing;
      Chip templateLanding = ViewBindings.findChildViewById(rootView, id);
      if (templateLanding == null) {
        break missingId;
      }

      id = R.id.template_portfolio;
      Chip templatePortfolio = ViewBindings.findChildViewById(rootView, id);
      if (templatePortfolio == null) {
        break missingId;
      }

      id = R.id.template_todo;
      Chip templateTodo = ViewBindings.findChildViewById(rootView, id);
      if (templateTodo == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; another root type throws ClassCastException.
      return new BottomSheetNewWorkspaceBinding((NestedScrollView) rootView, newWorkspaceCancel,
          newWorkspaceConfirm, newWorkspaceName, newWorkspaceNameLayout, newWorkspaceTemplateGroup,
          newWorkspaceTemplateNote, templateBlank, templateDashboard, templateLanding,
          templatePortfolio, templateTodo);
    }
    // Reached only after a break, so id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
