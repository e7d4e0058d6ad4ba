/*
 * Binds the item_date_picker layout, a ConstraintLayout with four plain TextViews for weekday,
 * date number, time period and a time period placeholder. inflate creates the tree and optionally
 * attaches it before calling bind. bind can also be used directly on a view inflated elsewhere.
 * Children are resolved in the order dayOfWeek, numberOfDate, timePeriod, timePeriodPlaceholder,
 * and the first one not found aborts with a NullPointerException naming it.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ItemDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView numberOfDate;

  @NonNull
  public final TextView timePeriod;

  @NonNull
  public final TextView timePeriodPlaceholder;

  private ItemDatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayOfWeek,
      @NonNull TextView numberOfDate, @NonNull TextView timePeriod,
      @NonNull TextView timePeriodPlaceholder) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.numberOfDate = numberOfDate;
    this.timePeriod = timePeriod;
    this.timePeriodPlaceholder = timePeriodPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout params on the root while leaving attachment to
    // the flag below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatePickerBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.dayOfWeek;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.numberOfDate;
      TextView numberOfDate = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDate == null) {
        break missingId;
      }

      id = R.id.timePeriod;
      TextView timePeriod = ViewBindings.findChildViewById(rootView, id);
      if (timePeriod == null) {
        break missingId;
      }

      // Both period views are required: a layout holding only timePeriod still fails here.
      id = R.id.timePeriodPlaceholder;
      TextView timePeriodPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timePeriodPlaceholder == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new ItemDatePickerBinding((ConstraintLayout) rootView, dayOfWeek, numberOfDate,
          timePeriod, timePeriodPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
