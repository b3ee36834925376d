/*
 * Holds typed references to the fragment_project_review layout's LinearLayout root and its eight
 * children, two of them MaterialButtons and two LinearLayouts. inflate produces the view tree and
 * passes it to bind. bind finds each child by id and stops at the first one that is absent;
 * otherwise it hands all eight to the private constructor. Only bind reaches that constructor, so
 * every instance has all fields non-null and fixed for its lifetime.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallabex.html.R;

public final class FragmentProjectReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton projectReviewBack;

  /**
   * Typed as MaterialButton, so the assignment in bind fails with a ClassCastException if
   * project_review_edit is some other view class.
   */
  @NonNull
  public final MaterialButton projectReviewEdit;

  @NonNull
  public final MaterialButton projectReviewPreview;

  @NonNull
  public final LinearLayout projectReviewResults;

  @NonNull
  public final TextView projectReviewScore;

  @NonNull
  public final TextView projectReviewSummary;

  @NonNull
  public final LinearLayout projectReviewSummaryCard;

  @NonNull
  public final TextView projectReviewTitle;

  private FragmentProjectReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton projectReviewBack, @NonNull MaterialButton projectReviewEdit,
      @NonNull MaterialButton projectReviewPreview, @NonNull LinearLayout projectReviewResults,
      @NonNull TextView projectReviewScore, @NonNull TextView projectReviewSummary,
      @NonNull LinearLayout projectReviewSummaryCard, @NonNull TextView projectReviewTitle) {
    this.rootView = rootView;
    this.projectReviewBack = projectReviewBack;
    this.projectReviewEdit = projectReviewEdit;
    this.projectReviewPreview = projectReviewPreview;
    this.projectReviewResults = projectReviewResults;
    this.projectReviewScore = projectReviewScore;
    this.projectReviewSummary = projectReviewSummary;
    this.projectReviewSummaryCard = projectReviewSummaryCard;
    this.projectReviewTitle = projectReviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root gets no LayoutParams from
    // its XML until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build LayoutParams for the root. Attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_project_review, parent, false);
    // If attachToParent is true and parent is null, parent.addView is called on null, so callers
    // must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectReviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: with project_review_score missing, the back, edit, preview and results lookups
    // succeed and the break leaves id at R.id.project_review_score. The summary, summary card and
    // title are never searched.
    missingId: {
      id = R.id.project_review_back;
      ImageButton projectReviewBack = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewBack == null) {
        break missingId;
      }

      id = R.id.project_review_edit;
      MaterialButton projectReviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewEdit == null) {
        break missingId;
      }

      id = R.id.project_review_preview;
      MaterialButton projectReviewPreview = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewPreview == null) {
        break missingId;
      }

      id = R.id.project_review_results;
      LinearLayout projectReviewResults = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewResults == null) {
        break missingId;
      }

      id = R.id.project_review_score;
      TextView projectReviewScore = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewScore == null) {
        break missingId;
      }

      id = R.id.project_review_summary;
      TextView projectReviewSummary = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewSummary == null) {
        break missingId;
      }

      id = R.id.project_review_summary_card;
      LinearLayout projectReviewSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewSummaryCard == null) {
        break missingId;
      }

      id = R.id.project_review_title;
      TextView projectReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectReviewTitle == null) {
        break missingId;
      }

      return new FragmentProjectReviewBinding((LinearLayout) rootView, projectReviewBack,
          projectReviewEdit, projectReviewPreview, projectReviewResults, projectReviewScore,
          projectReviewSummary, projectReviewSummaryCard, projectReviewTitle);
    }
    // id is the first one that failed, so the message names a single child even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
