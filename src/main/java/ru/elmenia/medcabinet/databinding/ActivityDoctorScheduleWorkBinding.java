/*
 * Holds the views of the inflated doctor work-schedule layout as typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * in a fixed order and stops with an exception at the first one missing. relativeLayout2 is not
 * looked up: it is the root view itself, so it and rootView are always the same object.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.medcabinet.R;

public final class ActivityDoctorScheduleWorkBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot for installing as screen content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doctScheduleWorkDate;

  @NonNull
  public final AppCompatImageView doctScheduleWorkLeftTip;

  @NonNull
  public final RecyclerView doctScheduleWorkList;

  @NonNull
  public final AppCompatImageView doctScheduleWorkRightTip;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final LinearLayoutCompat llDateSelector;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  /**
   * Private, so the only way in is bind, which has already null-checked every view passed here.
   */
  private ActivityDoctorScheduleWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doctScheduleWorkDate,
      @NonNull AppCompatImageView doctScheduleWorkLeftTip,
      @NonNull RecyclerView doctScheduleWorkList,
      @NonNull AppCompatImageView doctScheduleWorkRightTip,
      @NonNull TextInputEditText etSearchQuery, @NonNull LinearLayoutCompat llDateSelector,
      @NonNull BottomNavigationView navigation, @NonNull ConstraintLayout relativeLayout2,
      @NonNull TextView textView20, @NonNull TextInputLayout tilSearchQuery) {
    this.rootView = rootView;
    this.doctScheduleWorkDate = doctScheduleWorkDate;
    this.doctScheduleWorkLeftTip = doctScheduleWorkLeftTip;
    this.doctScheduleWorkList = doctScheduleWorkList;
    this.doctScheduleWorkRightTip = doctScheduleWorkRightTip;
    this.etSearchQuery = etSearchQuery;
    this.llDateSelector = llDateSelector;
    this.navigation = navigation;
    this.relativeLayout2 = relativeLayout2;
    this.textView20 = textView20;
    this.tilSearchQuery = tilSearchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorScheduleWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorScheduleWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but a non-null parent still supplies layout params;
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_doctor_schedule_work, parent, false);
    // When this flag is true, parent must be non-null for addView to be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorScheduleWorkBinding bind(@NonNull View rootView) {
    // Tracks the id under test, so the error after a break reports the exact view that was absent.
    int id;
    // A break leaves this block at the first missing view and skips the constructor. For example,
    // if navigation is absent, the six views before it were found and the exception names
    // R.id.navigation.
    missingId: {
      id = R.id.doctScheduleWorkDate;
      TextView doctScheduleWorkDate = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleWorkDate == null) {
        break missingId;
      }

      id = R.id.doctScheduleWorkLeftTip;
      AppCompatImageView doctScheduleWorkLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleWorkLeftTip == null) {
        break missingId;
      }

      id = R.id.doctScheduleWorkList;
      RecyclerView doctScheduleWorkList = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleWorkList == null) {
        break missingId;
      }

      id = R.id.doctScheduleWorkRightTip;
      AppCompatImageView doctScheduleWorkRightTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleWorkRightTip == null) {
        break missingId;
      }

      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.llDateSelector;
      LinearLayoutCompat llDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (llDateSelector == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root needs no null check, since it is the method's non-null argument; the cast fails
      // unless the root is a ConstraintLayout.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      // Arguments are passed by position and must match the constructor's parameter order. The two
      // AppCompatImageView tips share a type, so swapping them would still compile but fill the
      // wrong fields.
      return new ActivityDoctorScheduleWorkBinding((ConstraintLayout) rootView, doctScheduleWorkDate,
          doctScheduleWorkLeftTip, doctScheduleWorkList, doctScheduleWorkRightTip, etSearchQuery,
          llDateSelector, navigation, relativeLayout2, textView20, tilSearchQuery);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
