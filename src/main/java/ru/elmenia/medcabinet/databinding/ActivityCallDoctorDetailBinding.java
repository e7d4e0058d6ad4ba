/*
 * Wraps the call-doctor detail screen layout so callers get typed references to its cancel button,
 * text rows, status widgets and nested toolbar instead of looking views up themselves. Both
 * inflate overloads build the layout and hand its root to bind. Bind is the one place that looks
 * up every child, stops at the first absent one, and passes the rest to the private constructor.
 * An instance therefore only exists fully populated: each public field is final and set once, and
 * the object keeps no other state.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityCallDoctorDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button callDoctorDetailCancel;

  @NonNull
  public final TextView callDoctorDetailDateTitle;

  @NonNull
  public final TextView callDoctorDetailDateValue;

  @NonNull
  public final TextView callDoctorDetailDoctor;

  @NonNull
  public final TextView callDoctorDetailDoctorTitle;

  @NonNull
  public final TextView callDoctorDetailFilial;

  @NonNull
  public final TextView callDoctorDetailFilialTitle;

  @NonNull
  public final TextView callDoctorDetailPlanDate;

  @NonNull
  public final TextView callDoctorDetailPlanDateTitle;

  @NonNull
  public final TextView callDoctorDetailStatus;

  @NonNull
  public final LinearLayout callDoctorDetailStatusContainer;

  @NonNull
  public final AppCompatImageView callDoctorDetailStatusImage;

  @NonNull
  public final TextView callDoctorDetailType;

  @NonNull
  public final TextView callDoctorDetailTypeTitle;

  @NonNull
  public final LinearLayout linearLayout11;

  /**
   * A nested binding rather than a raw view: bind wraps the found toolbar view with
   * LayoutToolbarBinding.bind, so the toolbar's own children are reached through this field.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Private so that bind, which has already checked every argument for null, is the only way to
   * create an instance; it only stores references and does no lookups.
   */
  private ActivityCallDoctorDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button callDoctorDetailCancel, @NonNull TextView callDoctorDetailDateTitle,
      @NonNull TextView callDoctorDetailDateValue, @NonNull TextView callDoctorDetailDoctor,
      @NonNull TextView callDoctorDetailDoctorTitle, @NonNull TextView callDoctorDetailFilial,
      @NonNull TextView callDoctorDetailFilialTitle, @NonNull TextView callDoctorDetailPlanDate,
      @NonNull TextView callDoctorDetailPlanDateTitle, @NonNull TextView callDoctorDetailStatus,
      @NonNull LinearLayout callDoctorDetailStatusContainer,
      @NonNull AppCompatImageView callDoctorDetailStatusImage,
      @NonNull TextView callDoctorDetailType, @NonNull TextView callDoctorDetailTypeTitle,
      @NonNull LinearLayout linearLayout11, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.callDoctorDetailCancel = callDoctorDetailCancel;
    this.callDoctorDetailDateTitle = callDoctorDetailDateTitle;
    this.callDoctorDetailDateValue = callDoctorDetailDateValue;
    this.callDoctorDetailDoctor = callDoctorDetailDoctor;
    this.callDoctorDetailDoctorTitle = callDoctorDetailDoctorTitle;
    this.callDoctorDetailFilial = callDoctorDetailFilial;
    this.callDoctorDetailFilialTitle = callDoctorDetailFilialTitle;
    this.callDoctorDetailPlanDate = callDoctorDetailPlanDate;
    this.callDoctorDetailPlanDateTitle = callDoctorDetailPlanDateTitle;
    this.callDoctorDetailStatus = callDoctorDetailStatus;
    this.callDoctorDetailStatusContainer = callDoctorDetailStatusContainer;
    this.callDoctorDetailStatusImage = callDoctorDetailStatusImage;
    this.callDoctorDetailType = callDoctorDetailType;
    this.callDoctorDetailTypeTitle = callDoctorDetailTypeTitle;
    this.linearLayout11 = linearLayout11;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, because with true
    // LayoutInflater returns the parent instead of the new root, and bind would then search and
    // cast the wrong view. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_call_doctor_detail, parent, false);
    // Attaching happens by hand afterwards, so a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallDoctorDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that just failed.
    int id;
    // Each step sets id before searching and breaks out on null, so checks run in field order and
    // the first absent view ends the search. If both the cancel button and the status text are
    // missing, only the cancel button is reported.
    missingId: {
      id = R.id.call_doctor_detail_cancel;
      Button callDoctorDetailCancel = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailCancel == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_date_title;
      TextView callDoctorDetailDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailDateTitle == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_date_value;
      TextView callDoctorDetailDateValue = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailDateValue == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_doctor;
      TextView callDoctorDetailDoctor = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailDoctor == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_doctor_title;
      TextView callDoctorDetailDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailDoctorTitle == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_filial;
      TextView callDoctorDetailFilial = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailFilial == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_filial_title;
      TextView callDoctorDetailFilialTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailFilialTitle == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_plan_date;
      TextView callDoctorDetailPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailPlanDate == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_plan_date_title;
      TextView callDoctorDetailPlanDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailPlanDateTitle == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_status;
      TextView callDoctorDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailStatus == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_status_container;
      LinearLayout callDoctorDetailStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailStatusContainer == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_status_image;
      AppCompatImageView callDoctorDetailStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailStatusImage == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_type;
      TextView callDoctorDetailType = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailType == null) {
        break missingId;
      }

      id = R.id.call_doctor_detail_type_title;
      TextView callDoctorDetailTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorDetailTypeTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      // Found as a plain View first; only once it is known to be present is it wrapped as
      // LayoutToolbarBinding.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Reached only when all sixteen lookups succeeded, so a partially filled binding is never
      // returned.
      return new ActivityCallDoctorDetailBinding((ConstraintLayout) rootView, callDoctorDetailCancel,
          callDoctorDetailDateTitle, callDoctorDetailDateValue, callDoctorDetailDoctor,
          callDoctorDetailDoctorTitle, callDoctorDetailFilial, callDoctorDetailFilialTitle,
          callDoctorDetailPlanDate, callDoctorDetailPlanDateTitle, callDoctorDetailStatus,
          callDoctorDetailStatusContainer, callDoctorDetailStatusImage, callDoctorDetailType,
          callDoctorDetailTypeTitle, linearLayout11, binding_toolbarLayout);
    }
    // Turns the numeric ID into a readable name, e.g.
    // "ru.elmenia.medcabinet:id/call_doctor_detail_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is a hard failure at bind time, not a null field discovered later when the
    // view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
