/*
 * Inflates the fragment_learning_lesson_reader layout and holds typed references to its
 * LinearLayout root and twelve required child views. Both inflate overloads end in bind. bind
 * looks up each id in a fixed order and calls the private constructor only when every lookup
 * succeeds; otherwise it throws before any instance exists. Callers then read the public final
 * fields and getRoot, none of which change after construction.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

/**
 * Any instance that exists has every field non-null, because bind refuses to build one when a view
 * is missing.
 */
public final class FragmentLearningLessonReaderBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, and reached only through getRoot, so the ViewBinding
   * contract returns the concrete root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton learningReaderBack;

  @NonNull
  public final MaterialButton learningReaderComplete;

  @NonNull
  public final MaterialButton learningReaderFavorite;

  @NonNull
  public final TextInputEditText learningReaderFindInput;

  @NonNull
  public final MaterialButton learningReaderFindNext;

  @NonNull
  public final ProgressBar learningReaderLoading;

  @NonNull
  public final TextView learningReaderMeta;

  @NonNull
  public final MaterialButton learningReaderNext;

  @NonNull
  public final MaterialButton learningReaderPrevious;

  @NonNull
  public final TextView learningReaderProgress;

  @NonNull
  public final TextView learningReaderTitle;

  @NonNull
  public final WebView learningReaderWebView;

  /**
   * Only bind calls this, and only after each lookup has succeeded, so no argument is null here;
   * it just stores them.
   */
  private FragmentLearningLessonReaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton learningReaderBack, @NonNull MaterialButton learningReaderComplete,
      @NonNull MaterialButton learningReaderFavorite,
      @NonNull TextInputEditText learningReaderFindInput,
      @NonNull MaterialButton learningReaderFindNext, @NonNull ProgressBar learningReaderLoading,
      @NonNull TextView learningReaderMeta, @NonNull MaterialButton learningReaderNext,
      @NonNull MaterialButton learningReaderPrevious, @NonNull TextView learningReaderProgress,
      @NonNull TextView learningReaderTitle, @NonNull WebView learningReaderWebView) {
    this.rootView = rootView;
    this.learningReaderBack = learningReaderBack;
    this.learningReaderComplete = learningReaderComplete;
    this.learningReaderFavorite = learningReaderFavorite;
    this.learningReaderFindInput = learningReaderFindInput;
    this.learningReaderFindNext = learningReaderFindNext;
    this.learningReaderLoading = learningReaderLoading;
    this.learningReaderMeta = learningReaderMeta;
    this.learningReaderNext = learningReaderNext;
    this.learningReaderPrevious = learningReaderPrevious;
    this.learningReaderProgress = learningReaderProgress;
    this.learningReaderTitle = learningReaderTitle;
    this.learningReaderWebView = learningReaderWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentLearningLessonReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws.
   */
  @NonNull
  public static FragmentLearningLessonReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // what bind needs, while parent still supplies layout params when present.
    View root = inflater.inflate(R.layout.fragment_learning_lesson_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_learning_lesson_reader: a root of another class fails
   * the LinearLayout cast with ClassCastException even if every id is found.
   */
  @NonNull
  public static FragmentLearningLessonReaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves this block with id still holding the id just looked up, so the code after
    // the block knows which view was missing. Example: if learning_reader_meta and
    // learning_reader_title are both absent, meta is checked first and is the one reported.
    missingId: {
      id = R.id.learning_reader_back;
      ImageButton learningReaderBack = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderBack == null) {
        break missingId;
      }

      id = R.id.learning_reader_complete;
      MaterialButton learningReaderComplete = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderComplete == null) {
        break missingId;
      }

      id = R.id.learning_reader_favorite;
      MaterialButton learningReaderFavorite = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderFavorite == null) {
        break missingId;
      }

      id = R.id.learning_reader_find_input;
      TextInputEditText learningReaderFindInput = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderFindInput == null) {
        break missingId;
      }

      id = R.id.learning_reader_find_next;
      MaterialButton learningReaderFindNext = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderFindNext == null) {
        break missingId;
      }

      id = R.id.learning_reader_loading;
      ProgressBar learningReaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderLoading == null) {
        break missingId;
      }

      id = R.id.learning_reader_meta;
      TextView learningReaderMeta = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderMeta == null) {
        break missingId;
      }

      id = R.id.learning_reader_next;
      MaterialButton learningReaderNext = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderNext == null) {
        break missingId;
      }

      id = R.id.learning_reader_previous;
      MaterialButton learningReaderPrevious = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderPrevious == null) {
        break missingId;
      }

      id = R.id.learning_reader_progress;
      TextView learningReaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderProgress == null) {
        break missingId;
      }

      id = R.id.learning_reader_title;
      TextView learningReaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderTitle == null) {
        break missingId;
      }

      id = R.id.learning_reader_web_view;
      WebView learningReaderWebView = ViewBindings.findChildViewById(rootView, id);
      if (learningReaderWebView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new FragmentLearningLessonReaderBinding((LinearLayout) rootView, learningReaderBack,
          learningReaderComplete, learningReaderFavorite, learningReaderFindInput,
          learningReaderFindNext, learningReaderLoading, learningReaderMeta, learningReaderNext,
          learningReaderPrevious, learningReaderProgress, learningReaderTitle, learningReaderWebView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
