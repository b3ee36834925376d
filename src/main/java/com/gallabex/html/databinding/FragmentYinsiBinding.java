/*
 * Binds the fragment_yinsi layout: a LinearLayout root holding a title text view, an image button
 * and a WebView, each reachable through a final field. inflate creates the view tree and hands it
 * to bind. bind resolves the three children in order and stops at the first one that is absent.
 * The root is cast rather than looked up, so a layout whose top view is not a LinearLayout fails
 * with a ClassCastException instead of the missing-ID error.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentYinsiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView legalTitle;

  @NonNull
  public final ImageButton thirdCloseButton;

  @NonNull
  public final WebView thirdWebview;

  private FragmentYinsiBinding(@NonNull LinearLayout rootView, @NonNull TextView legalTitle,
      @NonNull ImageButton thirdCloseButton, @NonNull WebView thirdWebview) {
    this.rootView = rootView;
    this.legalTitle = legalTitle;
    this.thirdCloseButton = thirdCloseButton;
    this.thirdWebview = thirdWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYinsiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYinsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_yinsi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYinsiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.legal_title;
      TextView legalTitle = ViewBindings.findChildViewById(rootView, id);
      if (legalTitle == null) {
        break missingId;
      }

      id = R.id.third_close_button;
      ImageButton thirdCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdCloseButton == null) {
        break missingId;
      }

      id = R.id.third_webview;
      WebView thirdWebview = ViewBindings.findChildViewById(rootView, id);
      if (thirdWebview == null) {
        break missingId;
      }

      return new FragmentYinsiBinding((LinearLayout) rootView, legalTitle, thirdCloseButton,
          thirdWebview);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. This
    // line is reached only through a break, so id always holds the failed lookup's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
