/*
 * Wraps the view tree inflated from R.layout.fragment_shangse and exposes its RecyclerView and
 * ActionBarCommon as typed fields, so callers don't look them up by ID again. Both inflate
 * overloads end in bind. bind resolves each child by ID and builds the object only once every
 * lookup has succeeded; otherwise it throws with the missing ID. The layout's root must be a
 * ConstraintLayout, because bind casts it to that class before construction.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public final class FragmentShangseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fontsRecyclerView;

  @NonNull
  public final ActionBarCommon simpleActionBar5;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentShangseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fontsRecyclerView, @NonNull ActionBarCommon simpleActionBar5) {
    this.rootView = rootView;
    this.fontsRecyclerView = fontsRecyclerView;
    this.simpleActionBar5 = simpleActionBar5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShangseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShangseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater apply parent's layout params
    // without adding the view. The addView below then attaches it, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shangse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShangseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fontsRecyclerView;
      RecyclerView fontsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fontsRecyclerView == null) {
        break missingId;
      }

      id = R.id.simple_action_bar_5;
      ActionBarCommon simpleActionBar5 = ViewBindings.findChildViewById(rootView, id);
      if (simpleActionBar5 == null) {
        break missingId;
      }

      return new FragmentShangseBinding((ConstraintLayout) rootView, fontsRecyclerView,
          simpleActionBar5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
