/*
 * Binds segment_indicator, holding the LinearLayout root and the LinearLayout child found under
 * ll_indicators. Both inflate overloads end in bind, which throws if that child is missing.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SegmentIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIndicators;

  private SegmentIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIndicators) {
    this.rootView = rootView;
    this.llIndicators = llIndicators;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that only the addView below attaches it. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.segment_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single lookup, so a failure always names ll_indicators. On success the root must be a
      // LinearLayout for the cast to pass.
      id = R.id.ll_indicators;
      LinearLayout llIndicators = ViewBindings.findChildViewById(rootView, id);
      if (llIndicators == null) {
        break missingId;
      }

      return new SegmentIndicatorBinding((LinearLayout) rootView, llIndicators);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
