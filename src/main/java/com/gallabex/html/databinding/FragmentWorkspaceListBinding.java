/*
 * Binds the view tree of R.layout.fragment_workspace_list to typed final fields. These cover file
 * and project count TextViews, an add button, a back button, a list container, an empty-state
 * TextView and a search field. inflate creates the LinearLayout tree and hands it to bind. bind
 * looks up the seven children by ID and either constructs the binding or throws
 * NullPointerException naming the first missing ID. Callers reach the root through getRoot and
 * each child through its public field.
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
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class FragmentWorkspaceListBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot. bind casts it to LinearLayout, which is separate
   * from the workspaceListContainer LinearLayout found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView workspaceFileCount;

  @NonNull
  public final MaterialButton workspaceListAdd;

  @NonNull
  public final ImageButton workspaceListBack;

  @NonNull
  public final LinearLayout workspaceListContainer;

  @NonNull
  public final TextView workspaceListEmpty;

  @NonNull
  public final TextView workspaceProjectCount;

  @NonNull
  public final TextInputEditText workspaceSearch;

  /**
   * The constructor is private, so every instance comes from bind after all seven lookups have
   * returned non-null views.
   */
  private FragmentWorkspaceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView workspaceFileCount, @NonNull MaterialButton workspaceListAdd,
      @NonNull ImageButton workspaceListBack, @NonNull LinearLayout workspaceListContainer,
      @NonNull TextView workspaceListEmpty, @NonNull TextView workspaceProjectCount,
      @NonNull TextInputEditText workspaceSearch) {
    this.rootView = rootView;
    this.workspaceFileCount = workspaceFileCount;
    this.workspaceListAdd = workspaceListAdd;
    this.workspaceListBack = workspaceListBack;
    this.workspaceListContainer = workspaceListContainer;
    this.workspaceListEmpty = workspaceListEmpty;
    this.workspaceProjectCount = workspaceProjectCount;
    this.workspaceSearch = workspaceSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only supplies layout params. The explicit addView attaches
    // the view when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_workspace_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspaceListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup skip straight to the error path while id holds the
    // ID that failed. For example, if workspace_list_empty is absent, the four lookups before it
    // succeed and the message names R.id.workspace_list_empty.
    missingId: {
      id = R.id.workspace_file_count;
      TextView workspaceFileCount = ViewBindings.findChildViewById(rootView, id);
      if (workspaceFileCount == null) {
        break missingId;
      }

      id = R.id.workspace_list_add;
      MaterialButton workspaceListAdd = ViewBindings.findChildViewById(rootView, id);
      if (workspaceListAdd == null) {
        break missingId;
      }

      id = R.id.workspace_list_back;
      ImageButton workspaceListBack = ViewBindings.findChildViewById(rootView, id);
      if (workspaceListBack == null) {
        break missingId;
      }

      id = R.id.workspace_list_container;
      LinearLayout workspaceListContainer = ViewBindings.findChildViewById(rootView, id);
      if (workspaceListContainer == null) {
        break missingId;
      }

      id = R.id.workspace_list_empty;
      TextView workspaceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (workspaceListEmpty == null) {
        break missingId;
      }

      id = R.id.workspace_project_count;
      TextView workspaceProjectCount = ViewBindings.findChildViewById(rootView, id);
      if (workspaceProjectCount == null) {
        break missingId;
      }

      id = R.id.workspace_search;
      TextInputEditText workspaceSearch = ViewBindings.findChildViewById(rootView, id);
      if (workspaceSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and runs only after all seven
      // children are found.
      return new FragmentWorkspaceListBinding((LinearLayout) rootView, workspaceFileCount,
          workspaceListAdd, workspaceListBack, workspaceListContainer, workspaceListEmpty,
          workspaceProjectCount, workspaceSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
