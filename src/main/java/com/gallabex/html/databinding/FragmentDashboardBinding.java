/*
 * Binds the fragment_dashboard layout, a ConstraintLayout root containing ten views: a
 * FrameLayout, three MaterialButtons, two LinearLayouts, two TextViews, a TabLayout and a
 * ViewPager2. bind checks each id in turn and throws with the first missing one's resource name.
 * inflate only creates the tree and delegates to bind.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.gallabex.html.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialButton diagnoseButton;

  /**
   * editorActionBar and editorWorkspaceName come from the ids editor_action_bar and
   * editor_workspace_name. The other eight ids are already camel case and match their fields
   * exactly.
   */
  @NonNull
  public final LinearLayout editorActionBar;

  @NonNull
  public final TextView editorWorkspaceName;

  @NonNull
  public final MaterialButton previewButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topBar;

  /**
   * viewPager is the AndroidX ViewPager2 class, and the lookup casts to it, so the layout element
   * under this id must be a ViewPager2.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameters are positional, and previewButton and saveButton are adjacent MaterialButtons.
   * Swapping them in a call would compile and wire each field to the other button.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull MaterialButton diagnoseButton,
      @NonNull LinearLayout editorActionBar, @NonNull TextView editorWorkspaceName,
      @NonNull MaterialButton previewButton, @NonNull MaterialButton saveButton,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull LinearLayout topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.diagnoseButton = diagnoseButton;
    this.editorActionBar = editorActionBar;
    this.editorWorkspaceName = editorWorkspaceName;
    this.previewButton = previewButton;
    this.saveButton = saveButton;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the ConstraintLayout itself. A parent, when
    // given, only supplies LayoutParams until addView below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the string order of the ids, from adContainer first to viewPager last, and
      // stop at the first null.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.diagnoseButton;
      MaterialButton diagnoseButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnoseButton == null) {
        break missingId;
      }

      id = R.id.editor_action_bar;
      LinearLayout editorActionBar = ViewBindings.findChildViewById(rootView, id);
      if (editorActionBar == null) {
        break missingId;
      }

      id = R.id.editor_workspace_name;
      TextView editorWorkspaceName = ViewBindings.findChildViewById(rootView, id);
      if (editorWorkspaceName == null) {
        break missingId;
      }

      id = R.id.previewButton;
      MaterialButton previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeeded, and the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, adContainer, diagnoseButton,
          editorActionBar, editorWorkspaceName, previewButton, saveButton, tabLayout, titleText,
          topBar, viewPager);
    }
    // For example, if editor_workspace_name is absent, the first three views are found, id still
    // holds R.id.editor_workspace_name, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
