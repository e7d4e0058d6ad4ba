/*
 * Binds the four text views of the ab_call_menu layout, which sit under a LinearLayout root.
 * inflate builds the layout and passes it to bind. bind resolves audio_call_first,
 * audio_call_second, display_name and video_call in that order. It either returns a binding that
 * holds all of them or throws a NullPointerException naming the first absent ID.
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

public final class AbCallMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioCallFirst;

  @NonNull
  public final TextView audioCallSecond;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView videoCall;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so every
   * public field is set.
   */
  private AbCallMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView audioCallFirst,
      @NonNull TextView audioCallSecond, @NonNull TextView displayName,
      @NonNull TextView videoCall) {
    this.rootView = rootView;
    this.audioCallFirst = audioCallFirst;
    this.audioCallSecond = audioCallSecond;
    this.displayName = displayName;
    this.videoCall = videoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The view is not attached, and its layout parameters are not
   * computed against any container.
   */
  @NonNull
  public static AbCallMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The binding's root is always the inflated
   * layout, never parent.
   */
  @NonNull
  public static AbCallMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ab_call_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbCallMenuBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.audio_call_first;
      TextView audioCallFirst = ViewBindings.findChildViewById(rootView, id);
      if (audioCallFirst == null) {
        break missingId;
      }

      id = R.id.audio_call_second;
      TextView audioCallSecond = ViewBindings.findChildViewById(rootView, id);
      if (audioCallSecond == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.video_call;
      TextView videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      return new AbCallMenuBinding((LinearLayout) rootView, audioCallFirst, audioCallSecond,
          displayName, videoCall);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // If the root is not a LinearLayout, the failure is instead a ClassCastException at the
    // constructor call above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
