/*
 * Gives typed access to the fragment_setting layout: four CardViews, a TextView and an ImageButton
 * under a LinearLayout root. Either inflate overload inflates the layout and calls bind. bind
 * finds the six children by id in field order and constructs the binding only when all are found.
 * A missing child makes bind throw a NullPointerException naming that id, so no binding with null
 * fields exists.
 */
package com.gallabex.html.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallabex.html.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four settings* cards are typed CardView. A view of another class under one of these ids
   * makes bind fail with a ClassCastException at its assignment.
   */
  @NonNull
  public final CardView settingsAgreement;

  @NonNull
  public final CardView settingsFeedback;

  @NonNull
  public final CardView settingsPrivacy;

  @NonNull
  public final CardView settingsResources;

  @NonNull
  public final TextView settingsVersion;

  /**
   * Looked up last, so its absence is reported only when the five views before it are all present.
   */
  @NonNull
  public final ImageButton thirdCloseButton2;

  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView settingsAgreement, @NonNull CardView settingsFeedback,
      @NonNull CardView settingsPrivacy, @NonNull CardView settingsResources,
      @NonNull TextView settingsVersion, @NonNull ImageButton thirdCloseButton2) {
    this.rootView = rootView;
    this.settingsAgreement = settingsAgreement;
    this.settingsFeedback = settingsFeedback;
    this.settingsPrivacy = settingsPrivacy;
    this.settingsResources = settingsResources;
    this.settingsVersion = settingsVersion;
    this.thirdCloseButton2 = thirdCloseButton2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView below does the attaching and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the root after any addView, so a missing child throws after the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Example: with settings_privacy missing, the agreement and feedback cards are found and id
    // stays at R.id.settings_privacy. The last three ids are skipped.
    missingId: {
      id = R.id.settings_agreement;
      CardView settingsAgreement = ViewBindings.findChildViewById(rootView, id);
      if (settingsAgreement == null) {
        break missingId;
      }

      id = R.id.settings_feedback;
      CardView settingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedback == null) {
        break missingId;
      }

      id = R.id.settings_privacy;
      CardView settingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacy == null) {
        break missingId;
      }

      id = R.id.settings_resources;
      CardView settingsResources = ViewBindings.findChildViewById(rootView, id);
      if (settingsResources == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.third_close_button2;
      ImageButton thirdCloseButton2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdCloseButton2 == null) {
        break missingId;
      }

      // Reached only after six non-null lookups. The cast to LinearLayout is the only check on the
      // root's type.
      return new FragmentSettingBinding((LinearLayout) rootView, settingsAgreement,
          settingsFeedback, settingsPrivacy, settingsResources, settingsVersion, thirdCloseButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
