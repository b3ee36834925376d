/*
 * Binds the view tree of R.layout.fragment_touxiang to typed final fields. Its ConstraintLayout
 * root holds an action bar, a Button, an ImageView and a WebView. Both inflate overloads inflate
 * the layout and pass it to bind. bind resolves the four children by ID in a fixed order and then
 * either constructs the binding or throws NullPointerException naming the first missing ID.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public final class FragmentTouxiangBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot. It is typed as ConstraintLayout
   * because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarCommon simpleActionBar5;

  @NonNull
  public final Button yourButton1;

  @NonNull
  public final ImageView yourImageView1;

  @NonNull
  public final WebView yourWebView1;

  private FragmentTouxiangBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarCommon simpleActionBar5, @NonNull Button yourButton1,
      @NonNull ImageView yourImageView1, @NonNull WebView yourWebView1) {
    this.rootView = rootView;
    this.simpleActionBar5 = simpleActionBar5;
    this.yourButton1 = yourButton1;
    this.yourImageView1 = yourImageView1;
    this.yourWebView1 = yourWebView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouxiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root parent's layout params
    // without adding it. The addView below attaches it only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_touxiang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouxiangBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order written, so the reported ID depends on that order. If both
    // yourImageView1 and yourWebView1 are absent, the block exits at yourImageView1 because it is
    // tried first. Only that name appears in the message, and the second problem shows up only
    // after the first is resolved.
    missingId: {
      id = R.id.simple_action_bar_5;
      ActionBarCommon simpleActionBar5 = ViewBindings.findChildViewById(rootView, id);
      if (simpleActionBar5 == null) {
        break missingId;
      }

      id = R.id.yourButton1;
      Button yourButton1 = ViewBindings.findChildViewById(rootView, id);
      if (yourButton1 == null) {
        break missingId;
      }

      id = R.id.yourImageView1;
      ImageView yourImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (yourImageView1 == null) {
        break missingId;
      }

      id = R.id.yourWebView1;
      WebView yourWebView1 = ViewBindings.findChildViewById(rootView, id);
      if (yourWebView1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four children are found; a root of
      // another class throws ClassCastException here.
      return new FragmentTouxiangBinding((ConstraintLayout) rootView, simpleActionBar5, yourButton1,
          yourImageView1, yourWebView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
