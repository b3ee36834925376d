/*
 * Inflates the fragment_xuexi layout, or wraps a view tree that is already inflated, and exposes
 * its ConstraintLayout root along with a button, an image view and a scroll view as final fields.
 * Both inflate overloads pass their result to bind. bind looks up each child by ID and builds the
 * binding only when every lookup succeeds. A missing child makes bind throw a NullPointerException
 * that names the absent ID's resource, so callers never receive a binding with null fields.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentXuexiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollView;

  private FragmentXuexiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDownload, @NonNull ImageView imageView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.imageView = imageView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXuexiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXuexiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the inflater uses it to build layout params for the root. Attaching is
    // left to the next step, so it happens only on request, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_xuexi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXuexiBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.button_download;
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentXuexiBinding((ConstraintLayout) rootView, buttonDownload, imageView,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
