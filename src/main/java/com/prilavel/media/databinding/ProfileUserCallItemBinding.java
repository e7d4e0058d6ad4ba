/*
 * Binds the profile_user_call_item layout, a ConstraintLayout row with date, duration, icon and
 * type views. inflate builds the row and passes it to bind. bind resolves the four children in the
 * order date, duration, icon, type, and only then casts the root and constructs the holder. Any
 * absent child stops the lookup and produces a NullPointerException naming that child's ID.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ProfileUserCallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callDateTv;

  @NonNull
  public final TextView callDurationTv;

  /**
   * Typed as ImageView, unlike the three TextView fields; bind assigns the lookup result to this
   * type.
   */
  @NonNull
  public final ImageView callIconTv;

  @NonNull
  public final TextView callTypeTv;

  private ProfileUserCallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callDateTv, @NonNull TextView callDurationTv,
      @NonNull ImageView callIconTv, @NonNull TextView callTypeTv) {
    this.rootView = rootView;
    this.callDateTv = callDateTv;
    this.callDurationTv = callDurationTv;
    this.callIconTv = callIconTv;
    this.callTypeTv = callTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileUserCallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileUserCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params from that parent,
    // while the caller decides whether addView runs.
    View root = inflater.inflate(R.layout.profile_user_call_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileUserCallItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.call_date_tv;
      TextView callDateTv = ViewBindings.findChildViewById(rootView, id);
      if (callDateTv == null) {
        break missingId;
      }

      id = R.id.call_duration_tv;
      TextView callDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (callDurationTv == null) {
        break missingId;
      }

      id = R.id.call_icon_tv;
      // If this ID resolves to a view that is not an ImageView, the assignment throws
      // ClassCastException rather than the missing-view error.
      ImageView callIconTv = ViewBindings.findChildViewById(rootView, id);
      if (callIconTv == null) {
        break missingId;
      }

      id = R.id.call_type_tv;
      TextView callTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTv == null) {
        break missingId;
      }

      return new ProfileUserCallItemBinding((ConstraintLayout) rootView, callDateTv, callDurationTv,
          callIconTv, callTypeTv);
    }
    // Example: with date and duration found but call_icon_tv absent, id was last set to
    // R.id.call_icon_tv. That name is reported, and call_type_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
