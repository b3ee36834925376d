/*
 * Holds typed references to a TextView, a Button and a WebView inside a ConstraintLayout root.
 * Bind finds all three by id in that order. If one is absent, it throws and names the first
 * missing id; otherwise it builds the instance through the private constructor.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

/**
 * Use the static factory methods to create instances.
 */
public final class FragmentFourBinding implements ViewBinding {
    /**
     * Bind casts the root to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView44;

    @NonNull
    public final Button yourButton4;

    @NonNull
    public final WebView yourWebView4;

    private FragmentFourBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView44,
            @NonNull Button yourButton4, @NonNull WebView yourWebView4) {
        this.rootView = rootView;
        this.textView44 = textView44;
        this.yourButton4 = yourButton4;
        this.yourWebView4 = yourWebView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout's root because attach is false. The next step attaches
        // it when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFourBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.textView44;
            TextView textView44 = ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.yourButton4;
            // The assignment casts to Button, so any Button subclass under this id passes, and any
            // other view class fails with ClassCastException.
            Button yourButton4 = ViewBindings.findChildViewById(rootView, id);
            if (yourButton4 == null) {
                break missingId;
            }

            id = R.id.yourWebView4;
            // The WebView is only found here, not configured; settings and content are left to the
            // code that uses the binding.
            WebView yourWebView4 = ViewBindings.findChildViewById(rootView, id);
            if (yourWebView4 == null) {
                break missingId;
            }

            return new FragmentFourBinding((ConstraintLayout) rootView, textView44, yourButton4,
                    yourWebView4);
        }
        // Reached through a break. For example, with textView44 and yourButton4 present but no
        // yourWebView4, id still holds R.id.yourWebView4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
