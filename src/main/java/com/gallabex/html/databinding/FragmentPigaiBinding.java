/*
 * Inflates fragment_pigai and binds its RelativeLayout root to four required views: a FrameLayout,
 * a ProgressBar, a TextView and a MarkdownIt view. Instances come only from bind, reached through
 * either inflate overload or called directly on an existing view. bind validates every id in order
 * before construction and throws with the first missing id's name.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.imcloudfloating.markdown.MarkdownIt;
import com.gallabex.html.R;

public final class FragmentPigaiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer4;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final MarkdownIt markdownView;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private FragmentPigaiBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer4, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView loadingText, @NonNull MarkdownIt markdownView) {
    this.rootView = rootView;
    this.adContainer4 = adContainer4;
    this.loadingIndicator = loadingIndicator;
    this.loadingText = loadingText;
    this.markdownView = markdownView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPigaiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPigaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself; addView on a null parent throws if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pigai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPigaiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If both loading_text and markdown_view are missing, loading_text is checked first, so it is
    // the one named in the exception.
    missingId: {
      id = R.id.adContainer4;
      FrameLayout adContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer4 == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.markdown_view;
      MarkdownIt markdownView = ViewBindings.findChildViewById(rootView, id);
      if (markdownView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after the
      // lookups have passed.
      return new FragmentPigaiBinding((RelativeLayout) rootView, adContainer4, loadingIndicator,
          loadingText, markdownView);
    }
    // The exception message gives the full resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
