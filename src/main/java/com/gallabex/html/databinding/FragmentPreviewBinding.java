/*
 * Inflates fragment_preview and binds its ConstraintLayout root to four required views: a
 * FrameLayout, an ImageButton, a LinearLayout and a WebView. Either inflate overload builds the
 * hierarchy and passes its root to bind. bind checks each id in a fixed order and only then
 * constructs the binding, so every field on an instance is non-null.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer1;

  @NonNull
  public final ImageButton previewBack;

  /**
   * Found by id like the other children; it is a LinearLayout nested inside the ConstraintLayout
   * root, not the root itself.
   */
  @NonNull
  public final LinearLayout previewTopBar;

  @NonNull
  public final WebView webView;

  private FragmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer1, @NonNull ImageButton previewBack,
      @NonNull LinearLayout previewTopBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adContainer1 = adContainer1;
    this.previewBack = previewBack;
    this.previewTopBar = previewTopBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: with preview_back missing, adContainer1 is found, break fires with id set to
    // preview_back, and preview_top_bar and webView are never looked up.
    missingId: {
      id = R.id.adContainer1;
      FrameLayout adContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer1 == null) {
        break missingId;
      }

      id = R.id.preview_back;
      ImageButton previewBack = ViewBindings.findChildViewById(rootView, id);
      if (previewBack == null) {
        break missingId;
      }

      id = R.id.preview_top_bar;
      LinearLayout previewTopBar = ViewBindings.findChildViewById(rootView, id);
      if (previewTopBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentPreviewBinding((ConstraintLayout) rootView, adContainer1, previewBack,
          previewTopBar, webView);
    }
    // Runs only after a break, naming the missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
