/*
 * Holds the views of the doctor date-selection layout as typed fields: buttons, text fields, two
 * number pickers, a layout and a toolbar. Either inflate overload inflates the layout and hands
 * its root to bind. bind looks up each of the seventeen child views by id in a fixed order. It
 * throws at the first view missing, so a returned instance never has an unset field. Only the
 * private constructor stores the views, and only bind calls it.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

public final class ActivityDoctorSelectDateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final Button applyTime;

  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final EditText dateFrom;

  @NonNull
  public final MaterialButton day;

  @NonNull
  public final MaterialButton evening;

  @NonNull
  public final NumberPicker hour;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final MaterialButton morning;

  @NonNull
  public final MaterialButton sevenDays;

  @NonNull
  public final EditText timeFrom;

  @NonNull
  public final LinearLayout timePickerLayout;

  @NonNull
  public final EditText toDate;

  @NonNull
  public final EditText toTime;

  @NonNull
  public final MaterialButton today;

  @NonNull
  public final MaterialButton tomorrow;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind after all seventeen views have passed their null
   * checks.
   */
  private ActivityDoctorSelectDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton apply, @NonNull Button applyTime, @NonNull MaterialButton clear,
      @NonNull EditText dateFrom, @NonNull MaterialButton day, @NonNull MaterialButton evening,
      @NonNull NumberPicker hour, @NonNull NumberPicker minute, @NonNull MaterialButton morning,
      @NonNull MaterialButton sevenDays, @NonNull EditText timeFrom,
      @NonNull LinearLayout timePickerLayout, @NonNull EditText toDate, @NonNull EditText toTime,
      @NonNull MaterialButton today, @NonNull MaterialButton tomorrow,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyTime = applyTime;
    this.clear = clear;
    this.dateFrom = dateFrom;
    this.day = day;
    this.evening = evening;
    this.hour = hour;
    this.minute = minute;
    this.morning = morning;
    this.sevenDays = sevenDays;
    this.timeFrom = timeFrom;
    this.timePickerLayout = timePickerLayout;
    this.toDate = toDate;
    this.toTime = toTime;
    this.today = today;
    this.tomorrow = tomorrow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorSelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent still supplies the root's layout params,
    // and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_doctor_select_date, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorSelectDateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a break happens it still holds the id of the view that
    // was not found.
    int id;
    // Every lookup below breaks out of this block on null, so control reaches the constructor only
    // when every view exists. For example, if hour and minute are both absent, the break happens
    // at hour first, and only R.id.hour is named.
    missingId: {
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyTime;
      Button applyTime = ViewBindings.findChildViewById(rootView, id);
      if (applyTime == null) {
        break missingId;
      }

      id = R.id.clear;
      MaterialButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.dateFrom;
      EditText dateFrom = ViewBindings.findChildViewById(rootView, id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.evening;
      MaterialButton evening = ViewBindings.findChildViewById(rootView, id);
      if (evening == null) {
        break missingId;
      }

      // Each NumberPicker is only found and stored here; no range or value is set on it.
      id = R.id.hour;
      NumberPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.morning;
      MaterialButton morning = ViewBindings.findChildViewById(rootView, id);
      if (morning == null) {
        break missingId;
      }

      id = R.id.sevenDays;
      MaterialButton sevenDays = ViewBindings.findChildViewById(rootView, id);
      if (sevenDays == null) {
        break missingId;
      }

      id = R.id.timeFrom;
      EditText timeFrom = ViewBindings.findChildViewById(rootView, id);
      if (timeFrom == null) {
        break missingId;
      }

      id = R.id.timePickerLayout;
      LinearLayout timePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayout == null) {
        break missingId;
      }

      id = R.id.toDate;
      EditText toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.toTime;
      EditText toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      id = R.id.today;
      MaterialButton today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.tomorrow;
      MaterialButton tomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tomorrow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments go in by position and must follow the constructor's parameter order. Several are
      // MaterialButtons and several are EditTexts, so swapping two of the same type would compile
      // but bind the wrong views to the fields. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDoctorSelectDateBinding((ConstraintLayout) rootView, apply, applyTime,
          clear, dateFrom, day, evening, hour, minute, morning, sevenDays, timeFrom,
          timePickerLayout, toDate, toTime, today, tomorrow, toolbar);
    }
    // Turns the failing numeric id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
