/*
 * Holds typed references into the inflated diagnostic history layout. Inflate builds the view tree
 * and passes its root to bind, which finds four required descendants by id and hands them, with
 * the root, to the private constructor. Code that already has the view tree can call bind
 * directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentDiagnosticHistoryBinding implements ViewBinding {
  /**
   * Bind casts the root to LinearLayout, so a layout with a different root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton historyBack;

  @NonNull
  public final TextView historyEmpty;

  @NonNull
  public final LinearLayout historyList;

  @NonNull
  public final NestedScrollView historyScroll;

  private FragmentDiagnosticHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton historyBack, @NonNull TextView historyEmpty,
      @NonNull LinearLayout historyList, @NonNull NestedScrollView historyScroll) {
    this.rootView = rootView;
    this.historyBack = historyBack;
    this.historyEmpty = historyEmpty;
    this.historyList = historyList;
    this.historyScroll = historyScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosticHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosticHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach it would return the parent instead
    // of the layout's root; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_diagnostic_history, parent, false);
    if (attachToParent) {
      // An attachToParent of true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosticHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores id before searching, so a break leaves id on the missing view. For example,
    // if history_back is found but history_empty is not, id still holds R.id.history_empty when
    // control jumps to the message.
    missingId: {
      id = R.id.history_back;
      ImageButton historyBack = ViewBindings.findChildViewById(rootView, id);
      if (historyBack == null) {
        break missingId;
      }

      id = R.id.history_empty;
      TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.history_list;
      LinearLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_scroll;
      NestedScrollView historyScroll = ViewBindings.findChildViewById(rootView, id);
      if (historyScroll == null) {
        break missingId;
      }

      return new FragmentDiagnosticHistoryBinding((LinearLayout) rootView, historyBack,
          historyEmpty, historyList, historyScroll);
    }
    // Reached only through a break; the resource name makes the exception say which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
