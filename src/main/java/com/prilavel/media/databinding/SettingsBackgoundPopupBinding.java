/*
 * Binds a popup layout with two text entries, delete and preview, inside a LinearLayout root.
 * inflate builds it using the given parent for layout params, attaches it only when requested, and
 * calls bind. bind looks up both texts by id and throws a NullPointerException naming the first
 * missing one. The root is returned by getRoot and is also kept as popupViewBackground.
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

public final class SettingsBackgoundPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backgroundDelete;

  @NonNull
  public final TextView backgroundPreview;

  /**
   * The same object as rootView, taken by casting the root.
   */
  @NonNull
  public final LinearLayout popupViewBackground;

  private SettingsBackgoundPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundDelete, @NonNull TextView backgroundPreview,
      @NonNull LinearLayout popupViewBackground) {
    this.rootView = rootView;
    this.backgroundDelete = backgroundDelete;
    this.backgroundPreview = backgroundPreview;
    this.popupViewBackground = popupViewBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBackgoundPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBackgoundPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment is handled explicitly in the next
    // step.
    View root = inflater.inflate(R.layout.settings_backgound_popup, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBackgoundPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background_delete;
      TextView backgroundDelete = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDelete == null) {
        break missingId;
      }

      id = R.id.background_preview;
      TextView backgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPreview == null) {
        break missingId;
      }

      // This is a plain cast with no null check. A root of another type fails here with a
      // ClassCastException after both texts were found.
      LinearLayout popupViewBackground = (LinearLayout) rootView;

      return new SettingsBackgoundPopupBinding((LinearLayout) rootView, backgroundDelete,
          backgroundPreview, popupViewBackground);
    }
    // id still holds the lookup that failed, for example R.id.background_preview when only the
    // preview text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
