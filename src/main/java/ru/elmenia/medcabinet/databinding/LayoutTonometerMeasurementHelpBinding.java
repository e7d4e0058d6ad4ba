/*
 * Binds the tonometer measurement help layout, with an icon, title, subtitle and a step list in an
 * IconizeTextView under a LinearLayoutCompat root. inflate builds the tree detached, adds it to
 * the parent only when asked, and hands it to bind. bind looks up the four children in a fixed
 * order and returns the binding only if all are present. Otherwise it throws with the resource
 * name of the first one absent.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.tonometer.measurement.auto.view.IconizeTextView;

public final class LayoutTonometerMeasurementHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Typed as the project's IconizeTextView, so the lookup below only finds this view if the layout
   * declares that exact class or a subclass under R.id.tvHelpSteps; a different class fails with
   * ClassCastException rather than null.
   */
  @NonNull
  public final IconizeTextView tvHelpSteps;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvTitle;

  private LayoutTonometerMeasurementHelpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull IconizeTextView tvHelpSteps,
      @NonNull MaterialTextView tvSubtitle, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvHelpSteps = tvHelpSteps;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTonometerMeasurementHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTonometerMeasurementHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters; attachment
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.layout_tonometer_measurement_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTonometerMeasurementHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The lookup order is ivIcon, tvHelpSteps, tvSubtitle, then tvTitle, and id is set before
      // each one. If the first three exist and tvTitle does not, the break leaves id at
      // R.id.tvTitle and the exception names that resource.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvHelpSteps;
      IconizeTextView tvHelpSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpSteps == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, after all four
      // lookups succeeded.
      return new LayoutTonometerMeasurementHelpBinding((LinearLayoutCompat) rootView, ivIcon,
          tvHelpSteps, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
