/*
 * Binds the view tree of R.layout.fragment_study to typed final fields. Its NestedScrollView root
 * holds a settings button, a continue card, continue title and meta TextViews, a course list,
 * header and result summary TextViews, a search field and a chip group. Callers get an instance
 * from inflate or bind. inflate builds the tree and hands it to bind, which looks up all nine
 * children by ID and throws NullPointerException naming the first one that is absent. Because the
 * fields are final, one instance keeps pointing at the same views for its whole life.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class FragmentStudyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton buttonSetting;

  @NonNull
  public final MaterialCardView learningContinueCard;

  @NonNull
  public final TextView learningContinueMeta;

  @NonNull
  public final TextView learningContinueTitle;

  @NonNull
  public final RecyclerView learningCourseList;

  @NonNull
  public final TextView learningHeaderSummary;

  @NonNull
  public final TextView learningResultSummary;

  @NonNull
  public final TextInputEditText learningSearch;

  @NonNull
  public final ChipGroup learningTrackChips;

  /**
   * The constructor is private and stores the references without checks; bind has already rejected
   * every null before calling it.
   */
  private FragmentStudyBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton buttonSetting, @NonNull MaterialCardView learningContinueCard,
      @NonNull TextView learningContinueMeta, @NonNull TextView learningContinueTitle,
      @NonNull RecyclerView learningCourseList, @NonNull TextView learningHeaderSummary,
      @NonNull TextView learningResultSummary, @NonNull TextInputEditText learningSearch,
      @NonNull ChipGroup learningTrackChips) {
    this.rootView = rootView;
    this.buttonSetting = buttonSetting;
    this.learningContinueCard = learningContinueCard;
    this.learningContinueMeta = learningContinueMeta;
    this.learningContinueTitle = learningContinueTitle;
    this.learningCourseList = learningCourseList;
    this.learningHeaderSummary = learningHeaderSummary;
    this.learningResultSummary = learningResultSummary;
    this.learningSearch = learningSearch;
    this.learningTrackChips = learningTrackChips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and never attaches the view, so the returned root has no
    // parent and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so parent only supplies layout params here.
    // The explicit addView does the attaching, and it requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of the labelled block with id still holding that view's ID. For
    // example, if learning_search is absent, the first seven lookups succeed, id is left at
    // R.id.learning_search, and the message carries that resource name.
    missingId: {
      id = R.id.button_setting;
      // The generic lookup result is cast to ImageButton on assignment. A view with this ID but of
      // an unrelated class therefore throws ClassCastException instead of reaching the missing-ID
      // path.
      ImageButton buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.learning_continue_card;
      MaterialCardView learningContinueCard = ViewBindings.findChildViewById(rootView, id);
      if (learningContinueCard == null) {
        break missingId;
      }

      id = R.id.learning_continue_meta;
      TextView learningContinueMeta = ViewBindings.findChildViewById(rootView, id);
      if (learningContinueMeta == null) {
        break missingId;
      }

      id = R.id.learning_continue_title;
      TextView learningContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningContinueTitle == null) {
        break missingId;
      }

      id = R.id.learning_course_list;
      RecyclerView learningCourseList = ViewBindings.findChildViewById(rootView, id);
      if (learningCourseList == null) {
        break missingId;
      }

      id = R.id.learning_header_summary;
      TextView learningHeaderSummary = ViewBindings.findChildViewById(rootView, id);
      if (learningHeaderSummary == null) {
        break missingId;
      }

      id = R.id.learning_result_summary;
      TextView learningResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (learningResultSummary == null) {
        break missingId;
      }

      id = R.id.learning_search;
      TextInputEditText learningSearch = ViewBindings.findChildViewById(rootView, id);
      if (learningSearch == null) {
        break missingId;
      }

      id = R.id.learning_track_chips;
      ChipGroup learningTrackChips = ViewBindings.findChildViewById(rootView, id);
      if (learningTrackChips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView, and it runs only after all
      // nine lookups have succeeded.
      return new FragmentStudyBinding((NestedScrollView) rootView, buttonSetting,
          learningContinueCard, learningContinueMeta, learningContinueTitle, learningCourseList,
          learningHeaderSummary, learningResultSummary, learningSearch, learningTrackChips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
