/*
 * Wraps the activity_doct_schedule_confirm layout in an immutable holder of typed references, so
 * callers reach its twenty required child views as fields. Both inflate overloads inflate that
 * layout and hand the new root to bind. bind looks up each child by id in a fixed order and
 * creates the holder only when every lookup succeeds. Otherwise it throws, naming the first absent
 * id. getRoot returns the same ConstraintLayout that bind received.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityDoctScheduleConfirmBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast to ConstraintLayout in bind; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists, because the only constructor
   * call sits in bind after all lookups have passed, so callers can dereference these without
   * checks.
   */
  @NonNull
  public final MaterialButton btnCancelReschedule;

  @NonNull
  public final MaterialButton confirmCancel;

  @NonNull
  public final TextView confirmDate;

  @NonNull
  public final TextView confirmDateName;

  @NonNull
  public final TextView confirmDoctor;

  @NonNull
  public final TextView confirmDoctorName;

  @NonNull
  public final TextView confirmFilial;

  @NonNull
  public final TextView confirmFilialName;

  @NonNull
  public final TextView confirmOptions;

  @NonNull
  public final TextView confirmOptionsList;

  @NonNull
  public final TextView confirmPatient;

  @NonNull
  public final TextView confirmPatientName;

  @NonNull
  public final MaterialButton confirmSchedule;

  @NonNull
  public final TextView confirmTime;

  @NonNull
  public final TextView confirmTimeInterval;

  @NonNull
  public final TextView confirmTotalSum;

  @NonNull
  public final TextView confirmTotalSumValue;

  /**
   * The card and its text are separate fields, each found by searching the whole tree from the
   * root. Their ids must therefore not clash with other ids anywhere in the layout, or the first
   * match in traversal wins.
   */
  @NonNull
  public final MaterialCardView showOnMapContainer;

  @NonNull
  public final TextView showOnMapText;

  /**
   * The element with this id must be an AppToolbar or a subclass, because the lookup result is
   * cast to the declared type when bind assigns it, and a mismatch throws ClassCastException
   * there.
   */
  @NonNull
  public final AppToolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share the type
   * TextView, so swapping two arguments in the call from bind would still compile but wire the
   * fields to the wrong views.
   */
  private ActivityDoctScheduleConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelReschedule, @NonNull MaterialButton confirmCancel,
      @NonNull TextView confirmDate, @NonNull TextView confirmDateName,
      @NonNull TextView confirmDoctor, @NonNull TextView confirmDoctorName,
      @NonNull TextView confirmFilial, @NonNull TextView confirmFilialName,
      @NonNull TextView confirmOptions, @NonNull TextView confirmOptionsList,
      @NonNull TextView confirmPatient, @NonNull TextView confirmPatientName,
      @NonNull MaterialButton confirmSchedule, @NonNull TextView confirmTime,
      @NonNull TextView confirmTimeInterval, @NonNull TextView confirmTotalSum,
      @NonNull TextView confirmTotalSumValue, @NonNull MaterialCardView showOnMapContainer,
      @NonNull TextView showOnMapText, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancelReschedule = btnCancelReschedule;
    this.confirmCancel = confirmCancel;
    this.confirmDate = confirmDate;
    this.confirmDateName = confirmDateName;
    this.confirmDoctor = confirmDoctor;
    this.confirmDoctorName = confirmDoctorName;
    this.confirmFilial = confirmFilial;
    this.confirmFilialName = confirmFilialName;
    this.confirmOptions = confirmOptions;
    this.confirmOptionsList = confirmOptionsList;
    this.confirmPatient = confirmPatient;
    this.confirmPatientName = confirmPatientName;
    this.confirmSchedule = confirmSchedule;
    this.confirmTime = confirmTime;
    this.confirmTimeInterval = confirmTimeInterval;
    this.confirmTotalSum = confirmTotalSum;
    this.confirmTotalSumValue = confirmTotalSumValue;
    this.showOnMapContainer = showOnMapContainer;
    this.showOnMapText = showOnMapText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root reference itself, so views added to or removed from it are visible
   * through every holder of this binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the layout is inflated standalone and any layout_
   * attributes on its root that need a parent are not applied.
   */
  @NonNull
  public static ActivityDoctScheduleConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctScheduleConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root and not
    // the parent. A non-null parent is still used to build the root's LayoutParams. Attaching is
    // then done separately below.
    View root = inflater.inflate(R.layout.activity_doct_schedule_confirm, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception comes after the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any existing tree that holds these ids, not only one made by inflate. The lookups
   * search the descendants of rootView, and rootView itself must be a ConstraintLayout or the
   * final cast fails.
   */
  @NonNull
  public static ActivityDoctScheduleConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    // Only the first missing id is reported: if both confirmDate and toolbar were absent, the
    // message would name confirmDate, since the checks run in field order.
    missingId: {
      id = R.id.btnCancelReschedule;
      MaterialButton btnCancelReschedule = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReschedule == null) {
        break missingId;
      }

      id = R.id.confirmCancel;
      MaterialButton confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }

      id = R.id.confirmDate;
      TextView confirmDate = ViewBindings.findChildViewById(rootView, id);
      if (confirmDate == null) {
        break missingId;
      }

      id = R.id.confirmDateName;
      TextView confirmDateName = ViewBindings.findChildViewById(rootView, id);
      if (confirmDateName == null) {
        break missingId;
      }

      id = R.id.confirmDoctor;
      TextView confirmDoctor = ViewBindings.findChildViewById(rootView, id);
      if (confirmDoctor == null) {
        break missingId;
      }

      id = R.id.confirmDoctorName;
      TextView confirmDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (confirmDoctorName == null) {
        break missingId;
      }

      id = R.id.confirmFilial;
      TextView confirmFilial = ViewBindings.findChildViewById(rootView, id);
      if (confirmFilial == null) {
        break missingId;
      }

      id = R.id.confirmFilialName;
      TextView confirmFilialName = ViewBindings.findChildViewById(rootView, id);
      if (confirmFilialName == null) {
        break missingId;
      }

      id = R.id.confirmOptions;
      TextView confirmOptions = ViewBindings.findChildViewById(rootView, id);
      if (confirmOptions == null) {
        break missingId;
      }

      id = R.id.confirmOptionsList;
      TextView confirmOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (confirmOptionsList == null) {
        break missingId;
      }

      id = R.id.confirmPatient;
      TextView confirmPatient = ViewBindings.findChildViewById(rootView, id);
      if (confirmPatient == null) {
        break missingId;
      }

      id = R.id.confirmPatientName;
      TextView confirmPatientName = ViewBindings.findChildViewById(rootView, id);
      if (confirmPatientName == null) {
        break missingId;
      }

      id = R.id.confirmSchedule;
      MaterialButton confirmSchedule = ViewBindings.findChildViewById(rootView, id);
      if (confirmSchedule == null) {
        break missingId;
      }

      id = R.id.confirmTime;
      TextView confirmTime = ViewBindings.findChildViewById(rootView, id);
      if (confirmTime == null) {
        break missingId;
      }

      id = R.id.confirmTimeInterval;
      TextView confirmTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (confirmTimeInterval == null) {
        break missingId;
      }

      id = R.id.confirmTotalSum;
      TextView confirmTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (confirmTotalSum == null) {
        break missingId;
      }

      id = R.id.confirmTotalSumValue;
      TextView confirmTotalSumValue = ViewBindings.findChildViewById(rootView, id);
      if (confirmTotalSumValue == null) {
        break missingId;
      }

      id = R.id.showOnMapContainer;
      MaterialCardView showOnMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapContainer == null) {
        break missingId;
      }

      id = R.id.showOnMapText;
      TextView showOnMapText = ViewBindings.findChildViewById(rootView, id);
      if (showOnMapText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups succeed, so a missing child is reported ahead
      // of a wrong root type.
      return new ActivityDoctScheduleConfirmBinding((ConstraintLayout) rootView, btnCancelReschedule,
          confirmCancel, confirmDate, confirmDateName, confirmDoctor, confirmDoctorName,
          confirmFilial, confirmFilialName, confirmOptions, confirmOptionsList, confirmPatient,
          confirmPatientName, confirmSchedule, confirmTime, confirmTimeInterval, confirmTotalSum,
          confirmTotalSumValue, showOnMapContainer, showOnMapText, toolbar);
    }
    // getResourceName yields the full package:type/entry form, so a missing confirmTime gives a
    // name ending in id/confirmTime; an id unknown to the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
