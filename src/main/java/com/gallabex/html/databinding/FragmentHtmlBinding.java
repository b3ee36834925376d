/*
 * Holds typed references to a FrameLayout and a WebView inside a ConstraintLayout root. Inflate
 * creates the tree, and bind finds both by id, throwing with the missing id's name if either is
 * absent.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

/**
 * Use the static factory methods to create instances.
 */
public final class FragmentHtmlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A FrameLayout or subclass must sit under this id, or the cast in bind fails.
     */
    @NonNull
    public final FrameLayout adContainer13;

    /**
     * Found but not configured by the binding; any WebView setup is left to its users.
     */
    @NonNull
    public final WebView webView;

    private FragmentHtmlBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer13, @NonNull WebView webView) {
        this.rootView = rootView;
        this.adContainer13 = adContainer13;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the ConstraintLayout root that bind
        // expects, not the parent.
        View root = inflater.inflate(R.layout.fragment_html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHtmlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.adContainer13;
            // Lookups cover only descendants of the root, and the assignment casts the result to
            // FrameLayout.
            FrameLayout adContainer13 = ViewBindings.findChildViewById(rootView, id);
            if (adContainer13 == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentHtmlBinding((ConstraintLayout) rootView, adContainer13, webView);
        }
        // id is whichever lookup failed: adContainer13's if it is absent, otherwise webView's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
