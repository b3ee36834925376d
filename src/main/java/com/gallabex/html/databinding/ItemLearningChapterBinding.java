/*
 * Binds the item_learning_chapter layout, whose MaterialCardView root holds five TextViews:
 * favorite, meta, number, summary and title. Callers can inflate the layout through this class or
 * pass an existing root to bind, and both routes end in the same checks. bind fetches the five
 * children in that order, stops at the first one that is absent, and reports it by resource name
 * through a NullPointerException. A returned binding therefore has all five fields set.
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
import com.gallabex.html.R;

public final class ItemLearningChapterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView chapterFavorite;

  @NonNull
  public final TextView chapterMeta;

  @NonNull
  public final TextView chapterNumber;

  @NonNull
  public final TextView chapterSummary;

  @NonNull
  public final TextView chapterTitle;

  private ItemLearningChapterBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView chapterFavorite, @NonNull TextView chapterMeta,
      @NonNull TextView chapterNumber, @NonNull TextView chapterSummary,
      @NonNull TextView chapterTitle) {
    this.rootView = rootView;
    this.chapterFavorite = chapterFavorite;
    this.chapterMeta = chapterMeta;
    this.chapterNumber = chapterNumber;
    this.chapterSummary = chapterSummary;
    this.chapterTitle = chapterTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearningChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearningChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the inflater's choice of layout params. Passing false stops the
    // inflater from adding the view, which the following branch does explicitly when asked.
    View root = inflater.inflate(R.layout.item_learning_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearningChapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_favorite;
      TextView chapterFavorite = ViewBindings.findChildViewById(rootView, id);
      if (chapterFavorite == null) {
        break missingId;
      }

      id = R.id.chapter_meta;
      TextView chapterMeta = ViewBindings.findChildViewById(rootView, id);
      if (chapterMeta == null) {
        break missingId;
      }

      id = R.id.chapter_number;
      TextView chapterNumber = ViewBindings.findChildViewById(rootView, id);
      if (chapterNumber == null) {
        break missingId;
      }

      id = R.id.chapter_summary;
      TextView chapterSummary = ViewBindings.findChildViewById(rootView, id);
      if (chapterSummary == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root cast throws
      // ClassCastException if the layout's top view is not a MaterialCardView.
      return new ItemLearningChapterBinding((MaterialCardView) rootView, chapterFavorite,
          chapterMeta, chapterNumber, chapterSummary, chapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
