/*
 * Wraps the inflated R.layout.fragment_http_client view tree in an object whose public final
 * fields hold its 28 id-bearing child views with their concrete widget types, plus the
 * LinearLayout root returned by getRoot. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so every instance comes from a tree where all 28 lookups
 * succeeded. bind resolves the ids one by one in a fixed order and stops at the first absent view,
 * reporting its resource name in a NullPointerException. Once built, the object only hands out
 * these references and keeps no other state.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class FragmentHttpClientBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; bind casts the view it was given, so a root of another
   * class fails there with ClassCastException, not here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton toolHttpAddHeader;

  @NonNull
  public final ImageButton toolHttpBack;

  @NonNull
  public final TextInputEditText toolHttpBody;

  @NonNull
  public final LinearLayout toolHttpBodyPanel;

  @NonNull
  public final MaterialButton toolHttpCancel;

  @NonNull
  public final TextView toolHttpClearHistory;

  @NonNull
  public final TextInputEditText toolHttpContentType;

  @NonNull
  public final TextView toolHttpCopyResponse;

  /**
   * Like the other RecyclerView field, this arrives with no adapter or layout manager set by this
   * class; whatever it shows is configured by the code that uses the binding.
   */
  @NonNull
  public final RecyclerView toolHttpHeadersList;

  @NonNull
  public final LinearLayout toolHttpHeadersPanel;

  @NonNull
  public final TextView toolHttpHistoryEmpty;

  @NonNull
  public final RecyclerView toolHttpHistoryList;

  @NonNull
  public final TextView toolHttpHistoryNote;

  @NonNull
  public final MaterialCheckBox toolHttpHistoryToggle;

  @NonNull
  public final Spinner toolHttpMethod;

  @NonNull
  public final ProgressBar toolHttpProgress;

  @NonNull
  public final MaterialCardView toolHttpRequestCard;

  @NonNull
  public final TabLayout toolHttpRequestTabs;

  @NonNull
  public final MaterialCardView toolHttpResponseCard;

  @NonNull
  public final TextView toolHttpResponseMessage;

  @NonNull
  public final TabLayout toolHttpResponseTabs;

  @NonNull
  public final TextView toolHttpResponseText;

  @NonNull
  public final MaterialButton toolHttpSend;

  @NonNull
  public final TextView toolHttpSize;

  @NonNull
  public final TextView toolHttpStatus;

  @NonNull
  public final TextView toolHttpTime;

  @NonNull
  public final TextInputEditText toolHttpUrl;

  @NonNull
  public final LinearLayout toolHttpWorkbench;

  /**
   * Private so that bind is the only way to build an instance; the argument order must match the
   * call in bind exactly, because many parameters share a type and swapping two TextViews would
   * compile but wire the wrong views.
   */
  private FragmentHttpClientBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton toolHttpAddHeader, @NonNull ImageButton toolHttpBack,
      @NonNull TextInputEditText toolHttpBody, @NonNull LinearLayout toolHttpBodyPanel,
      @NonNull MaterialButton toolHttpCancel, @NonNull TextView toolHttpClearHistory,
      @NonNull TextInputEditText toolHttpContentType, @NonNull TextView toolHttpCopyResponse,
      @NonNull RecyclerView toolHttpHeadersList, @NonNull LinearLayout toolHttpHeadersPanel,
      @NonNull TextView toolHttpHistoryEmpty, @NonNull RecyclerView toolHttpHistoryList,
      @NonNull TextView toolHttpHistoryNote, @NonNull MaterialCheckBox toolHttpHistoryToggle,
      @NonNull Spinner toolHttpMethod, @NonNull ProgressBar toolHttpProgress,
      @NonNull MaterialCardView toolHttpRequestCard, @NonNull TabLayout toolHttpRequestTabs,
      @NonNull MaterialCardView toolHttpResponseCard, @NonNull TextView toolHttpResponseMessage,
      @NonNull TabLayout toolHttpResponseTabs, @NonNull TextView toolHttpResponseText,
      @NonNull MaterialButton toolHttpSend, @NonNull TextView toolHttpSize,
      @NonNull TextView toolHttpStatus, @NonNull TextView toolHttpTime,
      @NonNull TextInputEditText toolHttpUrl, @NonNull LinearLayout toolHttpWorkbench) {
    this.rootView = rootView;
    this.toolHttpAddHeader = toolHttpAddHeader;
    this.toolHttpBack = toolHttpBack;
    this.toolHttpBody = toolHttpBody;
    this.toolHttpBodyPanel = toolHttpBodyPanel;
    this.toolHttpCancel = toolHttpCancel;
    this.toolHttpClearHistory = toolHttpClearHistory;
    this.toolHttpContentType = toolHttpContentType;
    this.toolHttpCopyResponse = toolHttpCopyResponse;
    this.toolHttpHeadersList = toolHttpHeadersList;
    this.toolHttpHeadersPanel = toolHttpHeadersPanel;
    this.toolHttpHistoryEmpty = toolHttpHistoryEmpty;
    this.toolHttpHistoryList = toolHttpHistoryList;
    this.toolHttpHistoryNote = toolHttpHistoryNote;
    this.toolHttpHistoryToggle = toolHttpHistoryToggle;
    this.toolHttpMethod = toolHttpMethod;
    this.toolHttpProgress = toolHttpProgress;
    this.toolHttpRequestCard = toolHttpRequestCard;
    this.toolHttpRequestTabs = toolHttpRequestTabs;
    this.toolHttpResponseCard = toolHttpResponseCard;
    this.toolHttpResponseMessage = toolHttpResponseMessage;
    this.toolHttpResponseTabs = toolHttpResponseTabs;
    this.toolHttpResponseText = toolHttpResponseText;
    this.toolHttpSend = toolHttpSend;
    this.toolHttpSize = toolHttpSize;
    this.toolHttpStatus = toolHttpStatus;
    this.toolHttpTime = toolHttpTime;
    this.toolHttpUrl = toolHttpUrl;
    this.toolHttpWorkbench = toolHttpWorkbench;
  }

  /**
   * Returns the exact view bind was given, cast to LinearLayout, so the caller can place the whole
   * tree in a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHttpClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes are not turned into
    // LayoutParams and the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentHttpClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so parent only supplies
    // LayoutParams for the root; asking the inflater to attach would make it return parent instead
    // of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_http_client, parent, false);
    if (attachToParent) {
      // Adds the root after inflation, when it already carries LayoutParams built from parent.
      parent.addView(root);
    }
    // Lookups run only after attaching, so a missing id throws while the root is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a LinearLayout holding every id below; otherwise this throws
   * NullPointerException for the first absent id or ClassCastException from a cast.
   */
  @NonNull
  public static FragmentHttpClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block used as a jump target: each failed lookup breaks out to the error code after
    // the block, while full success returns from inside it, so reaching the lines after the block
    // always means a view was absent.
    missingId: {
      // id is assigned before each lookup so that, when a break happens, it still holds the id
      // that failed; the error message depends on this order of the two statements.
      id = R.id.tool_http_add_header;
      // findChildViewById is generic, so its result is cast to MaterialButton on assignment; a
      // view with this id but an incompatible class throws ClassCastException here, not a
      // missing-id error.
      MaterialButton toolHttpAddHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpAddHeader == null) {
        break missingId;
      }

      id = R.id.tool_http_back;
      ImageButton toolHttpBack = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpBack == null) {
        break missingId;
      }

      id = R.id.tool_http_body;
      TextInputEditText toolHttpBody = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpBody == null) {
        break missingId;
      }

      id = R.id.tool_http_body_panel;
      LinearLayout toolHttpBodyPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpBodyPanel == null) {
        break missingId;
      }

      id = R.id.tool_http_cancel;
      MaterialButton toolHttpCancel = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpCancel == null) {
        break missingId;
      }

      id = R.id.tool_http_clear_history;
      TextView toolHttpClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpClearHistory == null) {
        break missingId;
      }

      id = R.id.tool_http_content_type;
      TextInputEditText toolHttpContentType = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpContentType == null) {
        break missingId;
      }

      id = R.id.tool_http_copy_response;
      TextView toolHttpCopyResponse = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpCopyResponse == null) {
        break missingId;
      }

      id = R.id.tool_http_headers_list;
      RecyclerView toolHttpHeadersList = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHeadersList == null) {
        break missingId;
      }

      id = R.id.tool_http_headers_panel;
      LinearLayout toolHttpHeadersPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHeadersPanel == null) {
        break missingId;
      }

      id = R.id.tool_http_history_empty;
      TextView toolHttpHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tool_http_history_list;
      RecyclerView toolHttpHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHistoryList == null) {
        break missingId;
      }

      id = R.id.tool_http_history_note;
      TextView toolHttpHistoryNote = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHistoryNote == null) {
        break missingId;
      }

      id = R.id.tool_http_history_toggle;
      MaterialCheckBox toolHttpHistoryToggle = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpHistoryToggle == null) {
        break missingId;
      }

      // The checks run in this fixed sequence, so when several views are absent only the first is
      // reported; for example, with both tool_http_method and tool_http_url absent, the message
      // names tool_http_method.
      id = R.id.tool_http_method;
      Spinner toolHttpMethod = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpMethod == null) {
        break missingId;
      }

      id = R.id.tool_http_progress;
      ProgressBar toolHttpProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpProgress == null) {
        break missingId;
      }

      id = R.id.tool_http_request_card;
      MaterialCardView toolHttpRequestCard = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpRequestCard == null) {
        break missingId;
      }

      id = R.id.tool_http_request_tabs;
      TabLayout toolHttpRequestTabs = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpRequestTabs == null) {
        break missingId;
      }

      id = R.id.tool_http_response_card;
      MaterialCardView toolHttpResponseCard = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpResponseCard == null) {
        break missingId;
      }

      id = R.id.tool_http_response_message;
      TextView toolHttpResponseMessage = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpResponseMessage == null) {
        break missingId;
      }

      id = R.id.tool_http_response_tabs;
      TabLayout toolHttpResponseTabs = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpResponseTabs == null) {
        break missingId;
      }

      id = R.id.tool_http_response_text;
      TextView toolHttpResponseText = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpResponseText == null) {
        break missingId;
      }

      id = R.id.tool_http_send;
      MaterialButton toolHttpSend = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpSend == null) {
        break missingId;
      }

      id = R.id.tool_http_size;
      TextView toolHttpSize = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpSize == null) {
        break missingId;
      }

      id = R.id.tool_http_status;
      TextView toolHttpStatus = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpStatus == null) {
        break missingId;
      }

      id = R.id.tool_http_time;
      TextView toolHttpTime = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpTime == null) {
        break missingId;
      }

      id = R.id.tool_http_url;
      TextInputEditText toolHttpUrl = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpUrl == null) {
        break missingId;
      }

      // Last lookup: if only this view is absent, all 27 earlier lookups succeed and the message
      // names tool_http_workbench.
      id = R.id.tool_http_workbench;
      LinearLayout toolHttpWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (toolHttpWorkbench == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all 28 lookups succeeded, so
      // a tree with a wrong root class and a missing child reports the missing id rather than the
      // cast.
      return new FragmentHttpClientBinding((LinearLayout) rootView, toolHttpAddHeader, toolHttpBack,
          toolHttpBody, toolHttpBodyPanel, toolHttpCancel, toolHttpClearHistory, toolHttpContentType,
          toolHttpCopyResponse, toolHttpHeadersList, toolHttpHeadersPanel, toolHttpHistoryEmpty,
          toolHttpHistoryList, toolHttpHistoryNote, toolHttpHistoryToggle, toolHttpMethod,
          toolHttpProgress, toolHttpRequestCard, toolHttpRequestTabs, toolHttpResponseCard,
          toolHttpResponseMessage, toolHttpResponseTabs, toolHttpResponseText, toolHttpSend,
          toolHttpSize, toolHttpStatus, toolHttpTime, toolHttpUrl, toolHttpWorkbench);
    }
    // Turns the failing numeric id into its full resource name in package:id/entry form; for
    // example, it ends in id/tool_http_back when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException carrying that name, so callers of inflate and
    // bind get an exception rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
