/*
 * Binds the R.layout.fragment_js tree, whose root must be a ConstraintLayout, to three typed
 * fields: adContainer12, recyclerView and textView18. Both inflate overloads funnel into bind,
 * which is the only path to the private constructor.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentJsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer12;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView18;

  private FragmentJsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer12, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView18) {
    this.rootView = rootView;
    this.adContainer12 = adContainer12;
    this.recyclerView = recyclerView;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so bind gets the layout root
    // rather than parent; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_js, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.adContainer12;
      FrameLayout adContainer12 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer12 == null) {
        break missingId;
      }

      // The field name recyclerView differs from the id recycler_view; the lookup uses the id, so
      // renaming the field does not change which view is found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all three lookups, so a missing id is reported
      // before a wrong root class.
      return new FragmentJsBinding((ConstraintLayout) rootView, adContainer12, recyclerView,
          textView18);
    }
    // id still holds the last attempted lookup, so the message names the first absent view in the
    // order adContainer12, recycler_view, textView18.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
