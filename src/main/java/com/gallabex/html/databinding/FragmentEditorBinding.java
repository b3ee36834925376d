/*
 * Holds a typed reference to the single EditText inside the editor layout, whose root is a
 * CardView. Inflate creates the tree, and bind checks that the EditText is present before
 * constructing the instance.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

/**
 * Use the static factory methods to create instances.
 */
public final class FragmentEditorBinding implements ViewBinding {
    /**
     * Bind casts the root to CardView, so the layout's top element must be a CardView or a
     * subclass.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final EditText codeEditText;

    private FragmentEditorBinding(@NonNull CardView rootView, @NonNull EditText codeEditText) {
        this.rootView = rootView;
        this.codeEditText = codeEditText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so the inflater returns the card itself, not the parent; attaching,
        // when asked for, happens below.
        View root = inflater.inflate(R.layout.fragment_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.codeEditText;
            // The assignment casts the result to EditText, so another view class under
            // codeEditText fails with ClassCastException.
            EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
            if (codeEditText == null) {
                break missingId;
            }

            return new FragmentEditorBinding((CardView) rootView, codeEditText);
        }
        // With only one lookup, id here can only be R.id.codeEditText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
