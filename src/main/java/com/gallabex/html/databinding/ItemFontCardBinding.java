/*
 * Binds the item_font_card layout: a CardView root with an ImageView and a TextView child, stored
 * as fontImage and fontName. Either inflate overload builds the tree and delegates to bind. bind
 * looks up both children and throws a NullPointerException carrying the resource name of the first
 * one that is missing.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class ItemFontCardBinding implements ViewBinding {
  /**
   * Held privately and handed out only through getRoot, typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView fontImage;

  @NonNull
  public final TextView fontName;

  private ItemFontCardBinding(@NonNull CardView rootView, @NonNull ImageView fontImage,
      @NonNull TextView fontName) {
    this.rootView = rootView;
    this.fontImage = fontImage;
    this.fontName = fontName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break. For example, if
    // fontImage is found but fontName is not, id equals R.id.fontName when the exception is built.
    int id;
    missingId: {
      id = R.id.fontImage;
      ImageView fontImage = ViewBindings.findChildViewById(rootView, id);
      if (fontImage == null) {
        break missingId;
      }

      id = R.id.fontName;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      return new ItemFontCardBinding((CardView) rootView, fontImage, fontName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
