/*
 * Gives typed access to the seventeen child views of the fragment_project_ide layout and to its
 * LinearLayout root. Both inflate overloads inflate that layout and pass the result to bind. bind
 * finds each child by id in a fixed order and builds the binding only when all of them are
 * present. The constructor is private and only bind calls it, so every instance holds non-null
 * references in all its fields. The first child that cannot be found stops bind with a
 * NullPointerException naming its resource, and no binding is returned.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

public final class FragmentProjectIdeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton projectIdeBack;

  @NonNull
  public final TextView projectIdeBreadcrumb;

  @NonNull
  public final MaterialButton projectIdeCheck;

  @NonNull
  public final TextView projectIdeCursorStatus;

  /**
   * The lookup result is assigned to an EditText local. If project_ide_editor names a view of
   * another class, bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final EditText projectIdeEditor;

  @NonNull
  public final MaterialButton projectIdeExport;

  @NonNull
  public final LinearLayout projectIdeFileTabs;

  @NonNull
  public final MaterialButton projectIdeFiles;

  @NonNull
  public final MaterialButton projectIdeFormat;

  @NonNull
  public final TextView projectIdeLanguage;

  @NonNull
  public final TextView projectIdeLineNumbers;

  @NonNull
  public final TextView projectIdeMore;

  @NonNull
  public final TextView projectIdeProjectStatus;

  @NonNull
  public final MaterialButton projectIdeRun;

  @NonNull
  public final TextView projectIdeSaveStatus;

  @NonNull
  public final MaterialButton projectIdeStaticPreview;

  @NonNull
  public final TextView projectIdeTitle;

  private FragmentProjectIdeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton projectIdeBack, @NonNull TextView projectIdeBreadcrumb,
      @NonNull MaterialButton projectIdeCheck, @NonNull TextView projectIdeCursorStatus,
      @NonNull EditText projectIdeEditor, @NonNull MaterialButton projectIdeExport,
      @NonNull LinearLayout projectIdeFileTabs, @NonNull MaterialButton projectIdeFiles,
      @NonNull MaterialButton projectIdeFormat, @NonNull TextView projectIdeLanguage,
      @NonNull TextView projectIdeLineNumbers, @NonNull TextView projectIdeMore,
      @NonNull TextView projectIdeProjectStatus, @NonNull MaterialButton projectIdeRun,
      @NonNull TextView projectIdeSaveStatus, @NonNull MaterialButton projectIdeStaticPreview,
      @NonNull TextView projectIdeTitle) {
    this.rootView = rootView;
    this.projectIdeBack = projectIdeBack;
    this.projectIdeBreadcrumb = projectIdeBreadcrumb;
    this.projectIdeCheck = projectIdeCheck;
    this.projectIdeCursorStatus = projectIdeCursorStatus;
    this.projectIdeEditor = projectIdeEditor;
    this.projectIdeExport = projectIdeExport;
    this.projectIdeFileTabs = projectIdeFileTabs;
    this.projectIdeFiles = projectIdeFiles;
    this.projectIdeFormat = projectIdeFormat;
    this.projectIdeLanguage = projectIdeLanguage;
    this.projectIdeLineNumbers = projectIdeLineNumbers;
    this.projectIdeMore = projectIdeMore;
    this.projectIdeProjectStatus = projectIdeProjectStatus;
    this.projectIdeRun = projectIdeRun;
    this.projectIdeSaveStatus = projectIdeSaveStatus;
    this.projectIdeStaticPreview = projectIdeStaticPreview;
    this.projectIdeTitle = projectIdeTitle;
  }

  /**
   * Returns the same view bind was given, typed as LinearLayout through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The inflater therefore has no parent to build
   * layout params from, so the root's layout_* attributes are not turned into LayoutParams until
   * some container adds the view.
   */
  @NonNull
  public static FragmentProjectIdeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to create matching LayoutParams, because attachToRoot is always
   * passed as false. Attaching is done here by addView instead, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentProjectIdeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_project_ide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already
    // joined the parent.
    return bind(root);
  }

  /**
   * Accepts any root view and searches for the children below it with
   * ViewBindings.findChildViewById. The root itself is cast to LinearLayout only after all
   * seventeen children are found.
   */
  @NonNull
  public static FragmentProjectIdeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.project_ide_back;
      ImageButton projectIdeBack = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeBack == null) {
        break missingId;
      }

      id = R.id.project_ide_breadcrumb;
      TextView projectIdeBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeBreadcrumb == null) {
        break missingId;
      }

      id = R.id.project_ide_check;
      MaterialButton projectIdeCheck = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeCheck == null) {
        break missingId;
      }

      id = R.id.project_ide_cursor_status;
      TextView projectIdeCursorStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeCursorStatus == null) {
        break missingId;
      }

      // Example: if the layout lacks project_ide_editor, the four earlier lookups succeed and id
      // is left at R.id.project_ide_editor when the break runs. None of the twelve later ids is
      // ever looked up.
      id = R.id.project_ide_editor;
      EditText projectIdeEditor = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeEditor == null) {
        break missingId;
      }

      id = R.id.project_ide_export;
      MaterialButton projectIdeExport = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeExport == null) {
        break missingId;
      }

      id = R.id.project_ide_file_tabs;
      LinearLayout projectIdeFileTabs = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeFileTabs == null) {
        break missingId;
      }

      id = R.id.project_ide_files;
      MaterialButton projectIdeFiles = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeFiles == null) {
        break missingId;
      }

      id = R.id.project_ide_format;
      MaterialButton projectIdeFormat = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeFormat == null) {
        break missingId;
      }

      id = R.id.project_ide_language;
      TextView projectIdeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeLanguage == null) {
        break missingId;
      }

      id = R.id.project_ide_line_numbers;
      TextView projectIdeLineNumbers = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeLineNumbers == null) {
        break missingId;
      }

      id = R.id.project_ide_more;
      TextView projectIdeMore = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeMore == null) {
        break missingId;
      }

      id = R.id.project_ide_project_status;
      TextView projectIdeProjectStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeProjectStatus == null) {
        break missingId;
      }

      id = R.id.project_ide_run;
      MaterialButton projectIdeRun = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeRun == null) {
        break missingId;
      }

      id = R.id.project_ide_save_status;
      TextView projectIdeSaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeSaveStatus == null) {
        break missingId;
      }

      id = R.id.project_ide_static_preview;
      MaterialButton projectIdeStaticPreview = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeStaticPreview == null) {
        break missingId;
      }

      id = R.id.project_ide_title;
      TextView projectIdeTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectIdeTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast throws a
      // ClassCastException if the layout root is some other view type.
      return new FragmentProjectIdeBinding((LinearLayout) rootView, projectIdeBack,
          projectIdeBreadcrumb, projectIdeCheck, projectIdeCursorStatus, projectIdeEditor,
          projectIdeExport, projectIdeFileTabs, projectIdeFiles, projectIdeFormat,
          projectIdeLanguage, projectIdeLineNumbers, projectIdeMore, projectIdeProjectStatus,
          projectIdeRun, projectIdeSaveStatus, projectIdeStaticPreview, projectIdeTitle);
    }
    // id still holds the value that failed, so getResourceName yields that child's full
    // package:id/name string, such as one ending in id/project_ide_editor for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
