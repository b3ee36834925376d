/*
 * Wraps the fragment_zitie layout, a FrameLayout root with one required WebView child exposed as
 * zitieWebView.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentZitieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView zitieWebView;

  private FragmentZitieBinding(@NonNull FrameLayout rootView, @NonNull WebView zitieWebView) {
    this.rootView = rootView;
    this.zitieWebView = zitieWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZitieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZitieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent but not attached, so the addView below decides
    // attachment. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zitie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZitieBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: a single null check either throws with the
    // ID's resource name or falls through to build the binding.
    int id = R.id.zitieWebView;
    WebView zitieWebView = ViewBindings.findChildViewById(rootView, id);
    if (zitieWebView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // getRoot later returns this same FrameLayout.
    return new FragmentZitieBinding((FrameLayout) rootView, zitieWebView);
  }
}
