/*
 * Binds the R.layout.fragment_learning_course_detail tree, rooted at a NestedScrollView, to eleven
 * typed, non-null fields covering its list, search field, progress indicator and text views. The
 * inflate overloads inflate the layout and hand its root to bind. bind checks each id in a fixed
 * order and is the only caller of the private constructor. The first absent id ends the lookups
 * with a NullPointerException naming it, so a binding object never exists with a missing view.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class FragmentLearningCourseDetailBinding implements ViewBinding {
  /**
   * The root is typed as NestedScrollView; bind casts its argument to this class only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView learningChapterList;

  @NonNull
  public final TextView learningChapterResult;

  @NonNull
  public final TextInputEditText learningChapterSearch;

  @NonNull
  public final ImageButton learningCourseBack;

  @NonNull
  public final TextView learningCourseDescription;

  @NonNull
  public final TextView learningCourseOutcomes;

  /**
   * The indicator is looked up by id like the text views; its range and current value are not set
   * here and keep whatever the layout declares.
   */
  @NonNull
  public final LinearProgressIndicator learningCourseProgress;

  @NonNull
  public final TextView learningCourseProgressText;

  @NonNull
  public final TextView learningCourseTitle;

  @NonNull
  public final TextView learningCourseToolbarMeta;

  @NonNull
  public final TextView learningCourseTrack;

  /**
   * Private and called only from bind; the parameters follow bind's lookup order, and because
   * seven of them are TextViews, swapping two of those would compile yet wire the wrong views.
   */
  private FragmentLearningCourseDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView learningChapterList, @NonNull TextView learningChapterResult,
      @NonNull TextInputEditText learningChapterSearch, @NonNull ImageButton learningCourseBack,
      @NonNull TextView learningCourseDescription, @NonNull TextView learningCourseOutcomes,
      @NonNull LinearProgressIndicator learningCourseProgress,
      @NonNull TextView learningCourseProgressText, @NonNull TextView learningCourseTitle,
      @NonNull TextView learningCourseToolbarMeta, @NonNull TextView learningCourseTrack) {
    this.rootView = rootView;
    this.learningChapterList = learningChapterList;
    this.learningChapterResult = learningChapterResult;
    this.learningChapterSearch = learningChapterSearch;
    this.learningCourseBack = learningCourseBack;
    this.learningCourseDescription = learningCourseDescription;
    this.learningCourseOutcomes = learningCourseOutcomes;
    this.learningCourseProgress = learningCourseProgress;
    this.learningCourseProgressText = learningCourseProgressText;
    this.learningCourseTitle = learningCourseTitle;
    this.learningCourseToolbarMeta = learningCourseToolbarMeta;
    this.learningCourseTrack = learningCourseTrack;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the caller must attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so bind gets the NestedScrollView itself
    // rather than parent; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_learning_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a NestedScrollView holding all eleven ids; otherwise this throws
   * NullPointerException for the first absent id, or ClassCastException for a wrong root or a
   * child of an incompatible class.
   */
  @NonNull
  public static FragmentLearningCourseDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only way to reach the error lines; full success returns
    // inside it.
    missingId: {
      id = R.id.learning_chapter_list;
      RecyclerView learningChapterList = ViewBindings.findChildViewById(rootView, id);
      if (learningChapterList == null) {
        break missingId;
      }

      // Each step sets id before the search, so a break leaves id on the view that was absent; for
      // example, if learning_chapter_list exists but learning_chapter_result does not, id equals
      // R.id.learning_chapter_result when the block is left.
      id = R.id.learning_chapter_result;
      TextView learningChapterResult = ViewBindings.findChildViewById(rootView, id);
      if (learningChapterResult == null) {
        break missingId;
      }

      id = R.id.learning_chapter_search;
      TextInputEditText learningChapterSearch = ViewBindings.findChildViewById(rootView, id);
      if (learningChapterSearch == null) {
        break missingId;
      }

      id = R.id.learning_course_back;
      ImageButton learningCourseBack = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseBack == null) {
        break missingId;
      }

      id = R.id.learning_course_description;
      TextView learningCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseDescription == null) {
        break missingId;
      }

      id = R.id.learning_course_outcomes;
      TextView learningCourseOutcomes = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseOutcomes == null) {
        break missingId;
      }

      id = R.id.learning_course_progress;
      LinearProgressIndicator learningCourseProgress = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseProgress == null) {
        break missingId;
      }

      id = R.id.learning_course_progress_text;
      TextView learningCourseProgressText = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseProgressText == null) {
        break missingId;
      }

      id = R.id.learning_course_title;
      TextView learningCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseTitle == null) {
        break missingId;
      }

      id = R.id.learning_course_toolbar_meta;
      TextView learningCourseToolbarMeta = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseToolbarMeta == null) {
        break missingId;
      }

      // Last check; once it passes, the block returns and the error path below never runs.
      id = R.id.learning_course_track;
      TextView learningCourseTrack = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseTrack == null) {
        break missingId;
      }

      return new FragmentLearningCourseDetailBinding((NestedScrollView) rootView,
          learningChapterList, learningChapterResult, learningChapterSearch, learningCourseBack,
          learningCourseDescription, learningCourseOutcomes, learningCourseProgress,
          learningCourseProgressText, learningCourseTitle, learningCourseToolbarMeta,
          learningCourseTrack);
    }
    // getResourceName yields text in package:id/entry form, so the message ends with, for example,
    // id/learning_course_track when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
