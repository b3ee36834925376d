/*
 * Binds item_tool_card: a MaterialCardView root with four TextViews for badge, category,
 * description and title, plus the root itself exposed a second time as toolCardRoot. inflate
 * builds the tree and defers to bind. bind resolves the TextViews by ID, checking each for null,
 * and stops at the first absent one with a NullPointerException naming its resource. toolCardRoot
 * and getRoot therefore return the same object.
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

public final class ItemToolCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView toolCardBadge;

  @NonNull
  public final TextView toolCardCategory;

  @NonNull
  public final TextView toolCardDescription;

  /**
   * Always the same instance as rootView, set from the cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final MaterialCardView toolCardRoot;

  @NonNull
  public final TextView toolCardTitle;

  private ItemToolCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView toolCardBadge,
      @NonNull TextView toolCardCategory, @NonNull TextView toolCardDescription,
      @NonNull MaterialCardView toolCardRoot, @NonNull TextView toolCardTitle) {
    this.rootView = rootView;
    this.toolCardBadge = toolCardBadge;
    this.toolCardCategory = toolCardCategory;
    this.toolCardDescription = toolCardDescription;
    this.toolCardRoot = toolCardRoot;
    this.toolCardTitle = toolCardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tool_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. The root cast leaves it unchanged, so a break always
    // reports a TextView's ID.
    int id;
    missingId: {
      id = R.id.tool_card_badge;
      TextView toolCardBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolCardBadge == null) {
        break missingId;
      }

      id = R.id.tool_card_category;
      TextView toolCardCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolCardCategory == null) {
        break missingId;
      }

      id = R.id.tool_card_description;
      TextView toolCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolCardDescription == null) {
        break missingId;
      }

      // The root card itself is the tool_card_root view.
      MaterialCardView toolCardRoot = (MaterialCardView) rootView;

      // ViewBindings.findChildViewById searches only below rootView, which is why the root is
      // taken by cast above instead of by ID. That cast also throws ClassCastException before this
      // lookup runs if the root is not a MaterialCardView.
      id = R.id.tool_card_title;
      TextView toolCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolCardTitle == null) {
        break missingId;
      }

      return new ItemToolCardBinding((MaterialCardView) rootView, toolCardBadge, toolCardCategory,
          toolCardDescription, toolCardRoot, toolCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
