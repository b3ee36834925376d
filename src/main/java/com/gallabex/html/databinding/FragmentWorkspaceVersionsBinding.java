/*
 * Binds the view tree of R.layout.fragment_workspace_versions to typed final fields: a back
 * button, empty-state, save and title TextViews, a LinearLayout list and a NestedScrollView.
 * inflate creates the LinearLayout tree and passes it to bind. bind looks up the six children by
 * ID in a fixed order and either builds the binding or throws NullPointerException with the first
 * missing ID. The fields are final, so a binding always refers to the views it was built with.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentWorkspaceVersionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton versionsBack;

  @NonNull
  public final TextView versionsEmpty;

  @NonNull
  public final LinearLayout versionsList;

  @NonNull
  public final TextView versionsSave;

  @NonNull
  public final NestedScrollView versionsScroll;

  @NonNull
  public final TextView versionsTitle;

  /**
   * The constructor is private and stores the references unchecked, relying on bind's null checks
   * before it is called.
   */
  private FragmentWorkspaceVersionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton versionsBack, @NonNull TextView versionsEmpty,
      @NonNull LinearLayout versionsList, @NonNull TextView versionsSave,
      @NonNull NestedScrollView versionsScroll, @NonNull TextView versionsTitle) {
    this.rootView = rootView;
    this.versionsBack = versionsBack;
    this.versionsEmpty = versionsEmpty;
    this.versionsList = versionsList;
    this.versionsSave = versionsSave;
    this.versionsScroll = versionsScroll;
    this.versionsTitle = versionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceVersionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so parent only contributes layout params. The
    // addView below attaches the view, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_workspace_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspaceVersionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to the view it tried. For example, if
    // versions_scroll is missing, the four lookups before it succeed, and the message names
    // R.id.versions_scroll.
    missingId: {
      id = R.id.versions_back;
      ImageButton versionsBack = ViewBindings.findChildViewById(rootView, id);
      if (versionsBack == null) {
        break missingId;
      }

      id = R.id.versions_empty;
      TextView versionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (versionsEmpty == null) {
        break missingId;
      }

      id = R.id.versions_list;
      LinearLayout versionsList = ViewBindings.findChildViewById(rootView, id);
      if (versionsList == null) {
        break missingId;
      }

      id = R.id.versions_save;
      TextView versionsSave = ViewBindings.findChildViewById(rootView, id);
      if (versionsSave == null) {
        break missingId;
      }

      id = R.id.versions_scroll;
      NestedScrollView versionsScroll = ViewBindings.findChildViewById(rootView, id);
      if (versionsScroll == null) {
        break missingId;
      }

      id = R.id.versions_title;
      TextView versionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; a root of another
      // class throws ClassCastException here.
      return new FragmentWorkspaceVersionsBinding((LinearLayout) rootView, versionsBack,
          versionsEmpty, versionsList, versionsSave, versionsScroll, versionsTitle);
    }
    // getResourceName gives the readable name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
