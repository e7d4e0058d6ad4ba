/*
 * Binds the period picker layout, rooted at a LinearLayout, to an ImageView and a TextView. The
 * snake_case ids period_clear and period_date_text back the camelCase fields periodClear and
 * periodDateText. inflate creates the tree and hands it to bind. bind checks period_clear first,
 * then period_date_text, throws on the first absent one, and only otherwise builds the binding.
 */
package ru.elmenia.medcabinet.databinding;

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

import ru.elmenia.medcabinet.R;

public final class ViewSelectPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView periodClear;

  @NonNull
  public final TextView periodDateText;

  /**
   * Private, so both fields are guaranteed non-null by bind's checks.
   */
  private ViewSelectPeriodBinding(@NonNull LinearLayout rootView, @NonNull ImageView periodClear, @NonNull TextView periodDateText) {
    this.rootView = rootView;
    this.periodClear = periodClear;
    this.periodDateText = periodDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent keeps the root's layout params. The addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_select_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so whatever breaks out of the block leaves the failing id
      // here.
      id = R.id.period_clear;
      ImageView periodClear = ViewBindings.findChildViewById(rootView, id);
      if (periodClear == null) {
        break missingId;
      }

      id = R.id.period_date_text;
      // A view under this id that is not a TextView throws ClassCastException at this assignment.
      TextView periodDateText = ViewBindings.findChildViewById(rootView, id);
      if (periodDateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ViewSelectPeriodBinding((LinearLayout) rootView, periodClear, periodDateText);
    }
    // For example, with period_clear absent, the message ends in package:id/period_clear and the
    // second lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
