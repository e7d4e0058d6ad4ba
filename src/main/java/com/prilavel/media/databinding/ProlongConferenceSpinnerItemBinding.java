/*
 * Binds the prolong_conference_spinner_item layout, a ConstraintLayout that is also exposed as
 * mainLayout, together with the prolong time text. bind casts the root first, then finds
 * tv_prolong_time by ID and builds the holder, or throws a NullPointerException naming that ID.
 * inflate supplies bind with a newly inflated root.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ProlongConferenceSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvProlongTime;

  private ProlongConferenceSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView tvProlongTime) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.tvProlongTime = tvProlongTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProlongConferenceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProlongConferenceSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prolong_conference_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProlongConferenceSpinnerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The cast runs before id is set, so a root of the wrong type fails with ClassCastException
      // and never reaches the missing-ID path.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tv_prolong_time;
      TextView tvProlongTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProlongTime == null) {
        break missingId;
      }

      return new ProlongConferenceSpinnerItemBinding((ConstraintLayout) rootView, mainLayout,
          tvProlongTime);
    }
    // Only tv_prolong_time can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
