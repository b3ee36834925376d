/*
 * Binds the item_learning_course layout: a MaterialCardView root with five TextViews and a
 * LinearProgressIndicator, each held in a public final field. inflate builds the view tree and
 * passes it to bind, and only bind validates it. bind resolves the six children in turn and gives
 * up at the first missing one. It reports the missing child by resource name rather than by
 * number, through a NullPointerException, and constructs nothing in that case.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gallabex.html.R;

public final class ItemLearningCourseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView courseLevel;

  @NonNull
  public final TextView courseMeta;

  /**
   * This is the only child that is not a TextView. Its lookup is typed, so a view with this ID of
   * another class would fail at the assignment with a ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator courseProgress;

  @NonNull
  public final TextView courseSummary;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView courseTrack;

  private ItemLearningCourseBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView courseLevel, @NonNull TextView courseMeta,
      @NonNull LinearProgressIndicator courseProgress, @NonNull TextView courseSummary,
      @NonNull TextView courseTitle, @NonNull TextView courseTrack) {
    this.rootView = rootView;
    this.courseLevel = courseLevel;
    this.courseMeta = courseMeta;
    this.courseProgress = courseProgress;
    this.courseSummary = courseSummary;
    this.courseTitle = courseTitle;
    this.courseTrack = courseTrack;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearningCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearningCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_learning_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearningCourseBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. For example, if course_level, course_meta and
    // course_progress resolve but course_summary does not, the break leaves id at
    // R.id.course_summary and that name appears in the message.
    int id;
    missingId: {
      id = R.id.course_level;
      TextView courseLevel = ViewBindings.findChildViewById(rootView, id);
      if (courseLevel == null) {
        break missingId;
      }

      id = R.id.course_meta;
      TextView courseMeta = ViewBindings.findChildViewById(rootView, id);
      if (courseMeta == null) {
        break missingId;
      }

      id = R.id.course_progress;
      LinearProgressIndicator courseProgress = ViewBindings.findChildViewById(rootView, id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.course_summary;
      TextView courseSummary = ViewBindings.findChildViewById(rootView, id);
      if (courseSummary == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.course_track;
      TextView courseTrack = ViewBindings.findChildViewById(rootView, id);
      if (courseTrack == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above. Swapping
      // two TextView arguments would still compile, so this order must be kept by hand.
      return new ItemLearningCourseBinding((MaterialCardView) rootView, courseLevel, courseMeta,
          courseProgress, courseSummary, courseTitle, courseTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
