/*
 * Binds the fragment_calendar_tab layout, a LinearLayoutCompat root with a HorizontalCalendarView
 * and a RecyclerView of tonometer results. inflate builds the tree and passes it to bind. bind
 * either returns a binding with both views present or throws, naming the first missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.tonometer.main.view.HorizontalCalendarView;

public final class FragmentCalendarTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HorizontalCalendarView calendar;

  @NonNull
  public final RecyclerView rvTonometerResults;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private FragmentCalendarTabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HorizontalCalendarView calendar, @NonNull RecyclerView rvTonometerResults) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.rvTonometerResults = rvTonometerResults;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.calendar;
      HorizontalCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.rvTonometerResults;
      RecyclerView rvTonometerResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTonometerResults == null) {
        break missingId;
      }

      return new FragmentCalendarTabBinding((LinearLayoutCompat) rootView, calendar,
          rvTonometerResults);
    }
    // getResourceName resolves the int id to its package:id/name form for the message, and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
