/*
 * Binds the views of the item_calendar_day layout to typed fields, so callers reach a day cell's
 * card and its two text views without repeated lookups. A caller can inflate the layout through
 * either inflate method, which both end in bind. A caller can also pass an already inflated root
 * straight to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one missing, throwing with that id's resource name; otherwise it builds the immutable
 * holder.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemCalendarDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cvDay;

  @NonNull
  public final LinearLayoutCompat llDay;

  @NonNull
  public final MaterialTextView tvDay;

  @NonNull
  public final MaterialTextView tvDayWeekName;

  private ItemCalendarDayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cvDay, @NonNull LinearLayoutCompat llDay,
      @NonNull MaterialTextView tvDay, @NonNull MaterialTextView tvDayWeekName) {
    this.rootView = rootView;
    this.cvDay = cvDay;
    this.llDay = llDay;
    this.tvDay = tvDay;
    this.tvDayWeekName = tvDayWeekName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is false lets the parent supply layout params for the root;
    // attaching happens only through addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.cvDay;
      MaterialCardView cvDay = ViewBindings.findChildViewById(rootView, id);
      if (cvDay == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes llDay, so the cast throws
      // ClassCastException if the layout's root is not a LinearLayoutCompat.
      LinearLayoutCompat llDay = (LinearLayoutCompat) rootView;

      id = R.id.tvDay;
      MaterialTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDayWeekName;
      MaterialTextView tvDayWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeekName == null) {
        break missingId;
      }

      return new ItemCalendarDayBinding((LinearLayoutCompat) rootView, cvDay, llDay, tvDay,
          tvDayWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
