/*
 * Binds the conference type layout, with a LinearLayout root holding an icon, an inner
 * LinearLayout, a count label and a title label. The inflate overloads inflate the layout and hand
 * the result to bind. bind finds the four children once, in field order, and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivConfIcon;

  /**
   * A LinearLayout, even though its id begins with rl_. It is looked up and cast by that type.
   */
  @NonNull
  public final LinearLayout rlConfType;

  @NonNull
  public final TextView tvConfCount;

  @NonNull
  public final TextView tvConfTitle;

  private ConferenceTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConfIcon,
      @NonNull LinearLayout rlConfType, @NonNull TextView tvConfCount,
      @NonNull TextView tvConfTitle) {
    this.rootView = rootView;
    this.ivConfIcon = ivConfIcon;
    this.rlConfType = rlConfType;
    this.tvConfCount = tvConfCount;
    this.tvConfTitle = tvConfTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only contributes layout params. addView
    // then attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.conference_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If iv_conf_icon and rl_conf_type are found but tv_conf_count is missing, id is left at
    // R.id.tv_conf_count and tv_conf_title is never searched for.
    missingId: {
      id = R.id.iv_conf_icon;
      ImageView ivConfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConfIcon == null) {
        break missingId;
      }

      id = R.id.rl_conf_type;
      LinearLayout rlConfType = ViewBindings.findChildViewById(rootView, id);
      if (rlConfType == null) {
        break missingId;
      }

      id = R.id.tv_conf_count;
      TextView tvConfCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfCount == null) {
        break missingId;
      }

      id = R.id.tv_conf_title;
      TextView tvConfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfTitle == null) {
        break missingId;
      }

      // Runs only once all four views were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ConferenceTypeBinding((LinearLayout) rootView, ivConfIcon, rlConfType, tvConfCount,
          tvConfTitle);
    }
    // Maps the id left by the break to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
