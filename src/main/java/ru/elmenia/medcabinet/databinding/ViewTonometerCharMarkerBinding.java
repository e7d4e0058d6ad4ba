/*
 * Binds the tonometer chart marker layout, rooted at a LinearLayout, to three TextViews: tvDate,
 * tvPressure and tvHeartRate. inflate builds the tree and delegates to bind. bind checks the three
 * views in that order, stops at the first one that is absent, and names it in a
 * NullPointerException. Like the calendar binding, it writes id only on the failure branch.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Binds view_tonometer_char_marker, the chart marker with the date, pressure and pulse of a measurement.
 */
public final class ViewTonometerCharMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvHeartRate;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private ViewTonometerCharMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvPressure, @NonNull TextView tvHeartRate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvPressure = tvPressure;
    this.tvHeartRate = tvHeartRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTonometerCharMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTonometerCharMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching is the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_tonometer_char_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTonometerCharMarkerBinding bind(@NonNull View rootView) {
    // Not initialised; each break must assign it first, or the compiler rejects its read after the
    // block.
    int id;
    missingId: {
      // The id constant is passed straight to the lookup, and id is set only in the null branch.
      TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        id = R.id.tvDate;
        break missingId;
      }

      TextView tvPressure = ViewBindings.findChildViewById(rootView, R.id.tvPressure);
      if (tvPressure == null) {
        id = R.id.tvPressure;
        break missingId;
      }

      // Checked last, so it is named only when the two earlier views both exist.
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, R.id.tvHeartRate);
      if (tvHeartRate == null) {
        id = R.id.tvHeartRate;
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewTonometerCharMarkerBinding((LinearLayout) rootView, tvDate, tvPressure, tvHeartRate);
    }
    // For example, if tvPressure is missing, id was set to R.id.tvPressure just before the break,
    // and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
