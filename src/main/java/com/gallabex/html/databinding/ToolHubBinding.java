/*
 * Binds the tool_hub layout, whose root is a NestedScrollView containing a RecyclerView, two
 * TextViews and a TextInputEditText. The inflate overloads create the tree and pass it to bind,
 * which finds each child by ID in a fixed order. bind either returns a holder with all four fields
 * set or throws, naming the first absent ID. Callers reach the views through the public fields and
 * use getRoot for the scroll view itself.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.gallabex.html.R;

public final class ToolHubBinding implements ViewBinding {
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView toolAllList;

    @NonNull
    public final android.widget.TextView toolEmptyState;

    @NonNull
    public final android.widget.TextView toolResultCount;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText toolSearchInput;

    private ToolHubBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView toolAllList,
            @NonNull android.widget.TextView toolEmptyState,
            @NonNull android.widget.TextView toolResultCount,
            @NonNull com.google.android.material.textfield.TextInputEditText toolSearchInput) {
        this.rootView = rootView;
        this.toolAllList = toolAllList;
        this.toolEmptyState = toolEmptyState;
        this.toolResultCount = toolResultCount;
        this.toolSearchInput = toolSearchInput;
    }

    @Override
    @NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolHubBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the scroll view is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so layout params are generated; attaching is done below, and
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tool_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolHubBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a null lookup breaks out with id left at the failing ID, and reaching the
        // return means every required child exists.
        missingId: {
            id = R.id.tool_all_list;
            // The search covers all descendants of rootView, so the list need not be a direct
            // child of the scroll view.
            androidx.recyclerview.widget.RecyclerView toolAllList = ViewBindings.findChildViewById(rootView, id);
            if (toolAllList == null) {
                break missingId;
            }

            id = R.id.tool_empty_state;
            android.widget.TextView toolEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (toolEmptyState == null) {
                break missingId;
            }

            id = R.id.tool_result_count;
            android.widget.TextView toolResultCount = ViewBindings.findChildViewById(rootView, id);
            if (toolResultCount == null) {
                break missingId;
            }

            id = R.id.tool_search_input;
            com.google.android.material.textfield.TextInputEditText toolSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (toolSearchInput == null) {
                break missingId;
            }

            // The cast assumes the root is a NestedScrollView; any other root view type throws
            // ClassCastException here.
            return new ToolHubBinding((androidx.core.widget.NestedScrollView) rootView, toolAllList, toolEmptyState,
                    toolResultCount, toolSearchInput);
        }
        // Turns the int ID into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
