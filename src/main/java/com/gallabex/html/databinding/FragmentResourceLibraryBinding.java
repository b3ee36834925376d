/*
 * Binds the fragment_resource_library layout, whose root is a ConstraintLayout, to typed fields
 * for a MaterialButton, an ImageView and a ScrollView. inflate creates the tree, and bind finds
 * the three children by id. bind builds the binding only if all three exist; otherwise it throws a
 * NullPointerException naming the first one absent.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

public final class FragmentResourceLibraryBinding implements ViewBinding {
  /**
   * This root is typed ConstraintLayout, not LinearLayout, and bind casts the received view to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton resourceDownload;

  @NonNull
  public final ImageView resourceImage;

  @NonNull
  public final ScrollView resourceScroll;

  private FragmentResourceLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton resourceDownload, @NonNull ImageView resourceImage,
      @NonNull ScrollView resourceScroll) {
    this.rootView = rootView;
    this.resourceDownload = resourceDownload;
    this.resourceImage = resourceImage;
    this.resourceScroll = resourceScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourceLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourceLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies LayoutParams. The addView below
    // does the attaching and fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_resource_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourceLibraryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: if resource_image is absent, resource_download is found first and id is left at
    // R.id.resource_image. resource_scroll is not looked up.
    missingId: {
      id = R.id.resource_download;
      MaterialButton resourceDownload = ViewBindings.findChildViewById(rootView, id);
      if (resourceDownload == null) {
        break missingId;
      }

      id = R.id.resource_image;
      ImageView resourceImage = ViewBindings.findChildViewById(rootView, id);
      if (resourceImage == null) {
        break missingId;
      }

      id = R.id.resource_scroll;
      ScrollView resourceScroll = ViewBindings.findChildViewById(rootView, id);
      if (resourceScroll == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. A root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new FragmentResourceLibraryBinding((ConstraintLayout) rootView, resourceDownload,
          resourceImage, resourceScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
