/*
 * Binds the icon_item_preference layout: a RelativeLayout root with an ImageView, a TextView and a
 * RadioButton. Both inflate overloads end in bind, which looks up iconImage, iconName and
 * iconRadio in that order. It returns them with the root, or throws a NullPointerException naming
 * the first absent id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class IconItemPreferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView iconName;

  @NonNull
  public final RadioButton iconRadio;

  private IconItemPreferenceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView iconName, @NonNull RadioButton iconRadio) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.iconName = iconName;
    this.iconRadio = iconRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconItemPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, parent only determines layout params. The
    // addView below is the only attach step and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.icon_item_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconItemPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconName;
      TextView iconName = ViewBindings.findChildViewById(rootView, id);
      if (iconName == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all three views were found.
      id = R.id.iconRadio;
      RadioButton iconRadio = ViewBindings.findChildViewById(rootView, id);
      if (iconRadio == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root throws
      // ClassCastException instead of the missing-view error.
      return new IconItemPreferenceBinding((RelativeLayout) rootView, iconImage, iconName,
          iconRadio);
    }
    // id holds the lookup that failed. For example, when only iconName is absent, the name ends in
    // id/iconName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
