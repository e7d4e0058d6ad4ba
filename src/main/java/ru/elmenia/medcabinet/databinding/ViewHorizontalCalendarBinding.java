/*
 * Binds the horizontal calendar layout, rooted at a FrameLayout, to its day list, two month
 * TextViews and two FloatingActionButtons. inflate creates the tree and passes it to bind. bind
 * resolves rvDays, tvCurrentMonth, tvNextMonth, fabGoSelectionFwd and fabGoSelectionBack in that
 * order. Unlike most of these bindings, it assigns id only on the failure branch. The private
 * constructor is reached only when all five views exist.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Binds view_horizontal_calendar: the scrolling row of days, the month captions and the buttons back to the selected day.
 */
public final class ViewHorizontalCalendarBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final TextView tvCurrentMonth;

  @NonNull
  public final TextView tvNextMonth;

  @NonNull
  public final FloatingActionButton fabGoSelectionFwd;

  @NonNull
  public final FloatingActionButton fabGoSelectionBack;

  /**
   * Private and called only from bind, so none of the five fields can be null.
   */
  private ViewHorizontalCalendarBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvDays, @NonNull TextView tvCurrentMonth, @NonNull TextView tvNextMonth, @NonNull FloatingActionButton fabGoSelectionFwd, @NonNull FloatingActionButton fabGoSelectionBack) {
    this.rootView = rootView;
    this.rvDays = rvDays;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvNextMonth = tvNextMonth;
    this.fabGoSelectionFwd = fabGoSelectionFwd;
    this.fabGoSelectionBack = fabGoSelectionBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attach stays false. The optional addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_horizontal_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalCalendarBinding bind(@NonNull View rootView) {
    // Left unassigned here on purpose: Java's definite-assignment rule needs every break to set it
    // first. A new check that breaks without setting id stops compiling at getResourceName below.
    int id;
    missingId: {
      // The id literal is passed directly. id is set only if this lookup returns null.
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, R.id.rvDays);
      if (rvDays == null) {
        id = R.id.rvDays;
        break missingId;
      }

      TextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, R.id.tvCurrentMonth);
      if (tvCurrentMonth == null) {
        id = R.id.tvCurrentMonth;
        break missingId;
      }

      TextView tvNextMonth = ViewBindings.findChildViewById(rootView, R.id.tvNextMonth);
      if (tvNextMonth == null) {
        id = R.id.tvNextMonth;
        break missingId;
      }

      // The lookup result is cast to FloatingActionButton at this assignment, so a view of another
      // type under this id throws.
      FloatingActionButton fabGoSelectionFwd = ViewBindings.findChildViewById(rootView, R.id.fabGoSelectionFwd);
      if (fabGoSelectionFwd == null) {
        id = R.id.fabGoSelectionFwd;
        break missingId;
      }

      FloatingActionButton fabGoSelectionBack = ViewBindings.findChildViewById(rootView, R.id.fabGoSelectionBack);
      if (fabGoSelectionBack == null) {
        id = R.id.fabGoSelectionBack;
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new ViewHorizontalCalendarBinding((FrameLayout) rootView, rvDays, tvCurrentMonth, tvNextMonth, fabGoSelectionFwd, fabGoSelectionBack);
    }
    // For example, if both FABs are missing, id is R.id.fabGoSelectionFwd, because that check
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
