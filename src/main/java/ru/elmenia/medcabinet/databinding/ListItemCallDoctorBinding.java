/*
 * Binds a list item that shows one doctor call as eleven TextViews: five label-and-value pairs for
 * date, doctor, filial, planned date and type, plus a status view. The inflate overloads create
 * the item from its layout and pass it to bind, which must find every child before it builds the
 * object. An instance therefore always holds the ConstraintLayout root and all eleven views, none
 * of them null. No field changes after construction.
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

public final class ListItemCallDoctorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callDate;

  @NonNull
  public final TextView callDateTitle;

  @NonNull
  public final TextView callDoctor;

  @NonNull
  public final TextView callDoctorTitle;

  @NonNull
  public final TextView callFilial;

  @NonNull
  public final TextView callFilialTitle;

  @NonNull
  public final TextView callPlanDate;

  @NonNull
  public final TextView callPlanDateTitle;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final TextView callType;

  @NonNull
  public final TextView callTypeTitle;

  /**
   * Private, so every instance comes from bind after all eleven lookups have passed.
   */
  private ListItemCallDoctorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callDate,
      @NonNull TextView callDateTitle, @NonNull TextView callDoctor,
      @NonNull TextView callDoctorTitle, @NonNull TextView callFilial,
      @NonNull TextView callFilialTitle, @NonNull TextView callPlanDate,
      @NonNull TextView callPlanDateTitle, @NonNull TextView callStatus, @NonNull TextView callType,
      @NonNull TextView callTypeTitle) {
    this.rootView = rootView;
    this.callDate = callDate;
    this.callDateTitle = callDateTitle;
    this.callDoctor = callDoctor;
    this.callDoctorTitle = callDoctorTitle;
    this.callFilial = callFilial;
    this.callFilialTitle = callFilialTitle;
    this.callPlanDate = callPlanDate;
    this.callPlanDateTitle = callPlanDateTitle;
    this.callStatus = callStatus;
    this.callType = callType;
    this.callTypeTitle = callTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCallDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container. Pass a
    // parent to the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCallDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. addView runs separately and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_call_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCallDoctorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Checks follow field order, callDate first. If callPlanDate and callStatus were both absent,
    // id would hold R.id.callPlanDate at the break, and that name would be reported.
    missingId: {
      id = R.id.callDate;
      TextView callDate = ViewBindings.findChildViewById(rootView, id);
      if (callDate == null) {
        break missingId;
      }

      id = R.id.callDateTitle;
      // Each label view, such as callDateTitle, is required just like its value view, so a layout
      // missing only a label still fails binding.
      TextView callDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDateTitle == null) {
        break missingId;
      }

      id = R.id.callDoctor;
      TextView callDoctor = ViewBindings.findChildViewById(rootView, id);
      if (callDoctor == null) {
        break missingId;
      }

      id = R.id.callDoctorTitle;
      TextView callDoctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorTitle == null) {
        break missingId;
      }

      id = R.id.callFilial;
      TextView callFilial = ViewBindings.findChildViewById(rootView, id);
      if (callFilial == null) {
        break missingId;
      }

      id = R.id.callFilialTitle;
      TextView callFilialTitle = ViewBindings.findChildViewById(rootView, id);
      if (callFilialTitle == null) {
        break missingId;
      }

      id = R.id.callPlanDate;
      TextView callPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (callPlanDate == null) {
        break missingId;
      }

      id = R.id.callPlanDateTitle;
      TextView callPlanDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (callPlanDateTitle == null) {
        break missingId;
      }

      id = R.id.callStatus;
      TextView callStatus = ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.callType;
      TextView callType = ViewBindings.findChildViewById(rootView, id);
      if (callType == null) {
        break missingId;
      }

      // callTypeTitle is the last check, so reaching the return below means all eleven views
      // exist.
      id = R.id.callTypeTitle;
      TextView callTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTitle == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown even though every child was found.
      return new ListItemCallDoctorBinding((ConstraintLayout) rootView, callDate, callDateTitle,
          callDoctor, callDoctorTitle, callFilial, callFilialTitle, callPlanDate, callPlanDateTitle,
          callStatus, callType, callTypeTitle);
    }
    // Only reached through a break. getResourceName turns the failing ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
