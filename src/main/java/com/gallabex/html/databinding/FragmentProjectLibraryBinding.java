/*
 * Binds the fragment_project_library layout. inflate builds the view tree, and bind finds its
 * ImageButton, LinearLayout and TextView children by id before wrapping them with the LinearLayout
 * root. Every instance comes from bind with all three children present; if one is absent, bind
 * throws a NullPointerException naming it instead.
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

import com.gallabex.html.R;

public final class FragmentProjectLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton projectLibraryBack;

  @NonNull
  public final LinearLayout projectLibraryList;

  @NonNull
  public final TextView projectLibraryProgress;

  private FragmentProjectLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton projectLibraryBack, @NonNull LinearLayout projectLibraryList,
      @NonNull TextView projectLibraryProgress) {
    this.rootView = rootView;
    this.projectLibraryBack = projectLibraryBack;
    this.projectLibraryList = projectLibraryList;
    this.projectLibraryProgress = projectLibraryProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only shapes the
    // LayoutParams. Attaching happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectLibraryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: a layout with project_library_back but no project_library_list breaks out with id
    // at R.id.project_library_list, so project_library_progress is never searched.
    missingId: {
      id = R.id.project_library_back;
      ImageButton projectLibraryBack = ViewBindings.findChildViewById(rootView, id);
      if (projectLibraryBack == null) {
        break missingId;
      }

      id = R.id.project_library_list;
      LinearLayout projectLibraryList = ViewBindings.findChildViewById(rootView, id);
      if (projectLibraryList == null) {
        break missingId;
      }

      id = R.id.project_library_progress;
      TextView projectLibraryProgress = ViewBindings.findChildViewById(rootView, id);
      if (projectLibraryProgress == null) {
        break missingId;
      }

      return new FragmentProjectLibraryBinding((LinearLayout) rootView, projectLibraryBack,
          projectLibraryList, projectLibraryProgress);
    }
    // getResourceName turns the failed id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
