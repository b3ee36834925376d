/*
 * Inflates fragment_project_detail and binds its LinearLayout root to nine required views: an
 * ImageButton, a MaterialButton, a nested LinearLayout and six TextViews. inflate creates the
 * views and optionally adds them to a parent before delegating to bind. bind resolves each id in
 * declaration order and constructs the binding only when all nine are found. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name, so no partially bound
 * instance is ever returned.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

/**
 * All fields are final and set once by the private constructor; bind is the only caller.
 */
public final class FragmentProjectDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton projectDetailBack;

  @NonNull
  public final TextView projectDetailDescription;

  @NonNull
  public final TextView projectDetailLevel;

  /**
   * Bound as a LinearLayout, not a TextView; the binding exposes only this container, not any of
   * its children.
   */
  @NonNull
  public final LinearLayout projectDetailRules;

  @NonNull
  public final TextView projectDetailSkills;

  @NonNull
  public final MaterialButton projectDetailStart;

  @NonNull
  public final TextView projectDetailStatus;

  @NonNull
  public final TextView projectDetailSubtitle;

  @NonNull
  public final TextView projectDetailTitle;

  /**
   * Assignments only; every argument has already been checked non-null by bind.
   */
  private FragmentProjectDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton projectDetailBack, @NonNull TextView projectDetailDescription,
      @NonNull TextView projectDetailLevel, @NonNull LinearLayout projectDetailRules,
      @NonNull TextView projectDetailSkills, @NonNull MaterialButton projectDetailStart,
      @NonNull TextView projectDetailStatus, @NonNull TextView projectDetailSubtitle,
      @NonNull TextView projectDetailTitle) {
    this.rootView = rootView;
    this.projectDetailBack = projectDetailBack;
    this.projectDetailDescription = projectDetailDescription;
    this.projectDetailLevel = projectDetailLevel;
    this.projectDetailRules = projectDetailRules;
    this.projectDetailSkills = projectDetailSkills;
    this.projectDetailStart = projectDetailStart;
    this.projectDetailStatus = projectDetailStatus;
    this.projectDetailSubtitle = projectDetailSubtitle;
    this.projectDetailTitle = projectDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, narrowed to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_project_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because the LinearLayout cast runs after all lookups
   * succeed.
   */
  @NonNull
  public static FragmentProjectDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: if project_detail_status and project_detail_title are both missing, the lookups
    // stop at status, so the exception names status and title is never searched.
    missingId: {
      id = R.id.project_detail_back;
      ImageButton projectDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailBack == null) {
        break missingId;
      }

      id = R.id.project_detail_description;
      TextView projectDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailDescription == null) {
        break missingId;
      }

      id = R.id.project_detail_level;
      TextView projectDetailLevel = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailLevel == null) {
        break missingId;
      }

      id = R.id.project_detail_rules;
      LinearLayout projectDetailRules = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailRules == null) {
        break missingId;
      }

      id = R.id.project_detail_skills;
      TextView projectDetailSkills = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailSkills == null) {
        break missingId;
      }

      id = R.id.project_detail_start;
      MaterialButton projectDetailStart = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailStart == null) {
        break missingId;
      }

      id = R.id.project_detail_status;
      TextView projectDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailStatus == null) {
        break missingId;
      }

      id = R.id.project_detail_subtitle;
      TextView projectDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.project_detail_title;
      TextView projectDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectDetailTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new FragmentProjectDetailBinding((LinearLayout) rootView, projectDetailBack,
          projectDetailDescription, projectDetailLevel, projectDetailRules, projectDetailSkills,
          projectDetailStart, projectDetailStatus, projectDetailSubtitle, projectDetailTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
