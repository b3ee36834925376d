/*
 * Binds the bottom_sheet_project_files layout to its LinearLayout root and eight child views: four
 * MaterialButtons, three TextViews and one LinearLayout. inflate creates the tree and hands its
 * root to bind, which looks the ids up in a fixed order and builds the object only when every one
 * resolves. The object has no state beyond these final references.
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

public final class BottomSheetProjectFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton projectFilesAdd;

  @NonNull
  public final TextView projectFilesClose;

  @NonNull
  public final MaterialButton projectFilesDuplicateProject;

  /**
   * Only this container is bound; any views it holds are not fields of this binding.
   */
  @NonNull
  public final LinearLayout projectFilesList;

  @NonNull
  public final TextView projectFilesMeta;

  @NonNull
  public final MaterialButton projectFilesRenameProject;

  @NonNull
  public final TextView projectFilesTitle;

  @NonNull
  public final MaterialButton projectFilesVersions;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private BottomSheetProjectFilesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton projectFilesAdd, @NonNull TextView projectFilesClose,
      @NonNull MaterialButton projectFilesDuplicateProject,
      @NonNull LinearLayout projectFilesList, @NonNull TextView projectFilesMeta,
      @NonNull MaterialButton projectFilesRenameProject, @NonNull TextView projectFilesTitle,
      @NonNull MaterialButton projectFilesVersions) {
    this.rootView = rootView;
    this.projectFilesAdd = projectFilesAdd;
    this.projectFilesClose = projectFilesClose;
    this.projectFilesDuplicateProject = projectFilesDuplicateProject;
    this.projectFilesList = projectFilesList;
    this.projectFilesMeta = projectFilesMeta;
    this.projectFilesRenameProject = projectFilesRenameProject;
    this.projectFilesTitle = projectFilesTitle;
    this.projectFilesVersions = projectFilesVersions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProjectFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, giving a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProjectFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root, not parent, so bind receives the
    // LinearLayout it casts.
    View root = inflater.inflate(R.layout.bottom_sheet_project_files, parent, false);
    // Requires a non-null parent when attachToParent is true; addView would otherwise throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProjectFilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the listed order and stop at the first null, so only one missing id is ever
    // reported even when several are absent.
    missingId: {
      id = R.id.project_files_add;
      MaterialButton projectFilesAdd = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesAdd == null) {
        break missingId;
      }

      id = R.id.project_files_close;
      TextView projectFilesClose = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesClose == null) {
        break missingId;
      }

      id = R.id.project_files_duplicate_project;
      MaterialButton projectFilesDuplicateProject = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesDuplicateProject == null) {
        break missingId;
      }

      // Example: if project_files_list is missing, the three lookups before it succeed, id becomes
      // R.id.project_files_list, and the break skips meta, rename, title and versions.
      id = R.id.project_files_list;
      LinearLayout projectFilesList = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesList == null) {
        break missingId;
      }

      id = R.id.project_files_meta;
      TextView projectFilesMeta = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesMeta == null) {
        break missingId;
      }

      id = R.id.project_files_rename_project;
      MaterialButton projectFilesRenameProject = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesRenameProject == null) {
        break missingId;
      }

      id = R.id.project_files_title;
      TextView projectFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesTitle == null) {
        break missingId;
      }

      id = R.id.project_files_versions;
      MaterialButton projectFilesVersions = ViewBindings.findChildViewById(rootView, id);
      if (projectFilesVersions == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root is another
      // type.
      return new BottomSheetProjectFilesBinding((LinearLayout) rootView, projectFilesAdd,
          projectFilesClose, projectFilesDuplicateProject, projectFilesList, projectFilesMeta,
          projectFilesRenameProject, projectFilesTitle, projectFilesVersions);
    }
    // The name comes from the view's own Resources, so the message shows the id's resource name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
