/*
 * Binds the preference_radio_button_subtitle layout, whose root is a CheckableRelativeLayout
 * holding a checked text view and a subtitle. bind treats the root as the container field, then
 * finds radio_button and subtitle by app ID and builds the holder. inflate only inflates the
 * layout, optionally adds it to a parent, and calls bind.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.preference.CheckableRelativeLayout;

public final class PreferenceRadioButtonSubtitleBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * Same object as rootView; it is exposed as a public field, while the root is also reached
   * through getRoot.
   */
  @NonNull
  public final CheckableRelativeLayout container;

  @NonNull
  public final CheckedTextView radioButton;

  @NonNull
  public final TextView subtitle;

  private PreferenceRadioButtonSubtitleBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckableRelativeLayout container, @NonNull CheckedTextView radioButton,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.radioButton = radioButton;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceRadioButtonSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceRadioButtonSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_radio_button_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceRadioButtonSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root doubles as container, so this cast sets no ID. A root of another type throws
      // ClassCastException before any lookup runs.
      CheckableRelativeLayout container = (CheckableRelativeLayout) rootView;

      id = R.id.radio_button;
      // Found among the root's descendants. The order, radio_button then subtitle, decides which
      // ID the error names when both are missing.
      CheckedTextView radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new PreferenceRadioButtonSubtitleBinding((CheckableRelativeLayout) rootView, container,
          radioButton, subtitle);
    }
    // id is the ID of whichever lookup broke out; the cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
