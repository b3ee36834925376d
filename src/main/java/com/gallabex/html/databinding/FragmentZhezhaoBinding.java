/*
 * Binds the fragment_zhezhao layout, whose RelativeLayout root contains a submit button, a
 * CardView and a WebView exposed as webView12. inflate builds the tree once, then bind checks that
 * all three children exist before the private constructor stores them.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentZhezhaoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final WebView webView12;

  /**
   * Private, so an instance exists only after bind has checked every child for null.
   */
  private FragmentZhezhaoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull CardView cardView, @NonNull WebView webView12) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cardView = cardView;
    this.webView12 = webView12;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhezhaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZhezhaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zhezhao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZhezhaoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btnSubmit, cardView, webView12. If several are absent, only the
      // first one in that order is named in the exception.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.webView12;
      WebView webView12 = ViewBindings.findChildViewById(rootView, id);
      if (webView12 == null) {
        break missingId;
      }

      // The cast comes last, after all lookups have passed, so a wrong root type shows up only for
      // a layout whose children are all present.
      return new FragmentZhezhaoBinding((RelativeLayout) rootView, btnSubmit, cardView, webView12);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
