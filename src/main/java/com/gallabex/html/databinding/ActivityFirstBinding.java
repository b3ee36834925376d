/*
 * Ties the activity_first layout to typed references: a FrameLayout root and nine child views.
 * inflate builds the view tree and hands its root to bind. bind looks up each child id in a fixed
 * order and passes the views to the private constructor only when all nine are found. The object
 * keeps nothing but these final references, and a layout missing any of the ids makes bind throw
 * rather than return a partial binding.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

public final class ActivityFirstBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is kept private and exposed through getRoot, which satisfies
   * ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton consentAgree;

  @NonNull
  public final NestedScrollView consentContent;

  @NonNull
  public final MaterialButton consentDisagree;

  @NonNull
  public final ImageButton consentLegalBack;

  @NonNull
  public final LinearLayout consentLegalContainer;

  @NonNull
  public final TextView consentLegalTitle;

  @NonNull
  public final WebView consentLegalWebview;

  @NonNull
  public final TextView consentPrivacyPolicy;

  @NonNull
  public final TextView consentUserAgreement;

  /**
   * Private, so every instance comes from bind after all nine views have been checked for null.
   */
  private ActivityFirstBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton consentAgree,
      @NonNull NestedScrollView consentContent, @NonNull MaterialButton consentDisagree,
      @NonNull ImageButton consentLegalBack, @NonNull LinearLayout consentLegalContainer,
      @NonNull TextView consentLegalTitle, @NonNull WebView consentLegalWebview,
      @NonNull TextView consentPrivacyPolicy, @NonNull TextView consentUserAgreement) {
    this.rootView = rootView;
    this.consentAgree = consentAgree;
    this.consentContent = consentContent;
    this.consentDisagree = consentDisagree;
    this.consentLegalBack = consentLegalBack;
    this.consentLegalContainer = consentLegalContainer;
    this.consentLegalTitle = consentLegalTitle;
    this.consentLegalWebview = consentLegalWebview;
    this.consentPrivacyPolicy = consentPrivacyPolicy;
    this.consentUserAgreement = consentUserAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. Passing parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    // Attaching by hand keeps bind's argument the layout root. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The code after this block runs only after a break, so reaching it always means a view is
    // missing.
    missingId: {
      id = R.id.consent_agree;
      MaterialButton consentAgree = ViewBindings.findChildViewById(rootView, id);
      if (consentAgree == null) {
        break missingId;
      }

      id = R.id.consent_content;
      NestedScrollView consentContent = ViewBindings.findChildViewById(rootView, id);
      if (consentContent == null) {
        break missingId;
      }

      id = R.id.consent_disagree;
      MaterialButton consentDisagree = ViewBindings.findChildViewById(rootView, id);
      if (consentDisagree == null) {
        break missingId;
      }

      id = R.id.consent_legal_back;
      ImageButton consentLegalBack = ViewBindings.findChildViewById(rootView, id);
      if (consentLegalBack == null) {
        break missingId;
      }

      id = R.id.consent_legal_container;
      LinearLayout consentLegalContainer = ViewBindings.findChildViewById(rootView, id);
      if (consentLegalContainer == null) {
        break missingId;
      }

      // Example: if consent_legal_title is absent, the five lookups before it succeed and id now
      // holds R.id.consent_legal_title. The break skips the remaining three lookups, and the
      // thrown message names that view.
      id = R.id.consent_legal_title;
      TextView consentLegalTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentLegalTitle == null) {
        break missingId;
      }

      id = R.id.consent_legal_webview;
      WebView consentLegalWebview = ViewBindings.findChildViewById(rootView, id);
      if (consentLegalWebview == null) {
        break missingId;
      }

      id = R.id.consent_privacy_policy;
      TextView consentPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (consentPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.consent_user_agreement;
      TextView consentUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (consentUserAgreement == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFirstBinding((FrameLayout) rootView, consentAgree, consentContent,
          consentDisagree, consentLegalBack, consentLegalContainer, consentLegalTitle,
          consentLegalWebview, consentPrivacyPolicy, consentUserAgreement);
    }
    // Turns the numeric id into its resource name so the error names the missing view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
