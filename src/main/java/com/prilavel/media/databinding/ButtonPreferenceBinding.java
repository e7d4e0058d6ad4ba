/*
 * Wraps a preference row from R.layout.button_preference: a LinearLayout root, three TextViews and
 * a LinearLayout beneath it. inflate builds the tree and delegates to bind. bind resolves one app
 * id and three platform ids in a fixed order and returns a binding, or throws naming the first id
 * not found. The root is exposed a second time as mainButtonPrefContainer.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ButtonPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainButtonPrefContainer;

  @NonNull
  public final TextView preferenceButton;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  /**
   * Private, so only bind creates instances, after all four lookups succeed.
   */
  private ButtonPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainButtonPrefContainer, @NonNull TextView preferenceButton,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.mainButtonPrefContainer = mainButtonPrefContainer;
    this.preferenceButton = preferenceButton;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but does not attach; addView does that, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.button_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPreferenceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The container is the root cast to LinearLayout, so it is the same object as getRoot(). A
      // root of another type throws ClassCastException here, before any lookup runs.
      LinearLayout mainButtonPrefContainer = (LinearLayout) rootView;
      id = R.id.preference_button;
      // Lookups go preference_button, summary, title, widget_frame, and the first null stops the
      // rest. For example, a missing summary leaves title and widget_frame unchecked.
      TextView preferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (preferenceButton == null) {
        break missingId;
      }

      // These three ids come from android.R, not the app's R. If one of them is missing,
      // getResourceName reports it under the android package.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      // The view under the platform widget_frame id must be a LinearLayout to match the declared
      // type.
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new ButtonPreferenceBinding((LinearLayout) rootView, mainButtonPrefContainer,
          preferenceButton, summary, title, widgetFrame);
    }
    // The failed id is mapped back to its resource name so the exception says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
