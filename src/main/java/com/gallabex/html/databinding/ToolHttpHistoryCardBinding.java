/*
 * Binds the views of the tool_http_history_card layout, whose root view is itself a
 * MaterialCardView holding four TextViews with the IDs tool_history_meta, tool_history_method,
 * tool_history_status and tool_history_url. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each child by ID and either returns a holder with every field set or
 * throws, naming the first ID it could not find. Callers keep the binding, read the public fields
 * and use getRoot as the view to display.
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

public final class ToolHttpHistoryCardBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;

    @NonNull
    public final com.google.android.material.card.MaterialCardView toolHistoryCard;

    @NonNull
    public final android.widget.TextView toolHistoryMeta;

    @NonNull
    public final android.widget.TextView toolHistoryMethod;

    @NonNull
    public final android.widget.TextView toolHistoryStatus;

    @NonNull
    public final android.widget.TextView toolHistoryUrl;

    private ToolHttpHistoryCardBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
            @NonNull com.google.android.material.card.MaterialCardView toolHistoryCard,
            @NonNull android.widget.TextView toolHistoryMeta,
            @NonNull android.widget.TextView toolHistoryMethod,
            @NonNull android.widget.TextView toolHistoryStatus,
            @NonNull android.widget.TextView toolHistoryUrl) {
        this.rootView = rootView;
        // Holds the same object as rootView, because bind passes the root view in for both
        // arguments.
        this.toolHistoryCard = toolHistoryCard;
        this.toolHistoryMeta = toolHistoryMeta;
        this.toolHistoryMethod = toolHistoryMethod;
        this.toolHistoryStatus = toolHistoryStatus;
        this.toolHistoryUrl = toolHistoryUrl;
    }

    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolHttpHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated card gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolHttpHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can generate layout params for it, but attachment
        // is done by hand so the returned view is the card rather than the parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.tool_http_history_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolHttpHistoryCardBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out while id still holds the ID that failed, so
        // the code after the block can report it. A complete set of views returns from inside the
        // block.
        missingId: {
            // The root is the card, so no lookup is needed. Passing a view of another type throws
            // ClassCastException here instead of the missing-view error.
            com.google.android.material.card.MaterialCardView toolHistoryCard = (com.google.android.material.card.MaterialCardView) rootView;

            id = R.id.tool_history_meta;
            // findChildViewById searches the descendants of rootView. The lookups run in this
            // order, so when several views are absent only the first one missing is reported.
            android.widget.TextView toolHistoryMeta = ViewBindings.findChildViewById(rootView, id);
            if (toolHistoryMeta == null) {
                break missingId;
            }

            id = R.id.tool_history_method;
            android.widget.TextView toolHistoryMethod = ViewBindings.findChildViewById(rootView, id);
            if (toolHistoryMethod == null) {
                break missingId;
            }

            id = R.id.tool_history_status;
            android.widget.TextView toolHistoryStatus = ViewBindings.findChildViewById(rootView, id);
            if (toolHistoryStatus == null) {
                break missingId;
            }

            id = R.id.tool_history_url;
            android.widget.TextView toolHistoryUrl = ViewBindings.findChildViewById(rootView, id);
            if (toolHistoryUrl == null) {
                break missingId;
            }

            return new ToolHttpHistoryCardBinding((com.google.android.material.card.MaterialCardView) rootView,
                    toolHistoryCard, toolHistoryMeta, toolHistoryMethod, toolHistoryStatus, toolHistoryUrl);
        }
        // Converts the numeric ID into its resource name so the message identifies the absent
        // view, for example tool_history_url.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
