/*
 * Wraps the fragment_project_preview layout in an object holding its LinearLayout root and eight
 * typed children, including a WebView and a LinearLayout named projectPreviewConsolePanel. An
 * inflate overload creates the views, then bind finds each child by id in field order. bind calls
 * the private constructor only when no child is missing. A single missing child stops bind with a
 * NullPointerException naming that id, so callers never see a binding with null fields.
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

public final class FragmentProjectPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton projectPreviewBack;

  @NonNull
  public final TextView projectPreviewConsole;

  @NonNull
  public final LinearLayout projectPreviewConsolePanel;

  @NonNull
  public final TextView projectPreviewConsoleToggle;

  @NonNull
  public final TextView projectPreviewRefresh;

  @NonNull
  public final TextView projectPreviewStatus;

  @NonNull
  public final TextView projectPreviewTitle;

  /**
   * Assigned once from a typed lookup. If project_preview_webview names a view that is not a
   * WebView, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WebView projectPreviewWebview;

  private FragmentProjectPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton projectPreviewBack, @NonNull TextView projectPreviewConsole,
      @NonNull LinearLayout projectPreviewConsolePanel,
      @NonNull TextView projectPreviewConsoleToggle, @NonNull TextView projectPreviewRefresh,
      @NonNull TextView projectPreviewStatus, @NonNull TextView projectPreviewTitle,
      @NonNull WebView projectPreviewWebview) {
    this.rootView = rootView;
    this.projectPreviewBack = projectPreviewBack;
    this.projectPreviewConsole = projectPreviewConsole;
    this.projectPreviewConsolePanel = projectPreviewConsolePanel;
    this.projectPreviewConsoleToggle = projectPreviewConsoleToggle;
    this.projectPreviewRefresh = projectPreviewRefresh;
    this.projectPreviewStatus = projectPreviewStatus;
    this.projectPreviewTitle = projectPreviewTitle;
    this.projectPreviewWebview = projectPreviewWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams.
    // A container that adds the view later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The addView below does that instead and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProjectPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: if only project_preview_status is missing, five lookups succeed and id is left at
    // R.id.project_preview_status. The title and webview lookups never happen.
    missingId: {
      id = R.id.project_preview_back;
      ImageButton projectPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewBack == null) {
        break missingId;
      }

      id = R.id.project_preview_console;
      TextView projectPreviewConsole = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewConsole == null) {
        break missingId;
      }

      id = R.id.project_preview_console_panel;
      LinearLayout projectPreviewConsolePanel = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewConsolePanel == null) {
        break missingId;
      }

      id = R.id.project_preview_console_toggle;
      TextView projectPreviewConsoleToggle = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewConsoleToggle == null) {
        break missingId;
      }

      id = R.id.project_preview_refresh;
      TextView projectPreviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewRefresh == null) {
        break missingId;
      }

      id = R.id.project_preview_status;
      TextView projectPreviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewStatus == null) {
        break missingId;
      }

      id = R.id.project_preview_title;
      TextView projectPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewTitle == null) {
        break missingId;
      }

      id = R.id.project_preview_webview;
      WebView projectPreviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (projectPreviewWebview == null) {
        break missingId;
      }

      // The root's LinearLayout type is checked only here, by the cast, after every child has been
      // found.
      return new FragmentProjectPreviewBinding((LinearLayout) rootView, projectPreviewBack,
          projectPreviewConsole, projectPreviewConsolePanel, projectPreviewConsoleToggle,
          projectPreviewRefresh, projectPreviewStatus, projectPreviewTitle, projectPreviewWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
