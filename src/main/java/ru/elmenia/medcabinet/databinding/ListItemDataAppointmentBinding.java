/*
 * Binds the appointment list item layout: a ConstraintLayout root holding fifteen required views
 * of five types. Among them are doctor details, the appointment time, a services list, like and
 * dislike icons in a rating container, and state and confirmation views. Either inflate overload
 * builds the tree and forwards it to bind, which searches for each child in a fixed order and
 * stops at the first absent one. Only when all fifteen are found does the private constructor
 * store them, so every public field of a returned object refers to a real view and never changes.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ListItemDataAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyCancel;

  @NonNull
  public final AppCompatImageView avatarDoctor;

  @NonNull
  public final LinearLayout containerRate;

  @NonNull
  public final AppCompatImageView dislike;

  @NonNull
  public final AppCompatImageView like;

  @NonNull
  public final FrameLayout lineServices;

  @NonNull
  public final TextView nameDoctor;

  @NonNull
  public final AppCompatImageView payStateImage;

  @NonNull
  public final TextView servicesList;

  @NonNull
  public final TextView specialtyDoctor;

  @NonNull
  public final AppCompatImageView stateServiceIcon;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView timeAppointment;

  @NonNull
  public final MaterialTextView tvComplaintTreatLabel;

  @NonNull
  public final MaterialTextView tvConfirmation;

  /**
   * Parameter order mirrors field order and must match the argument order used in bind. Several
   * adjacent parameters share a type, so a swap would compile silently.
   */
  private ListItemDataAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyCancel, @NonNull AppCompatImageView avatarDoctor,
      @NonNull LinearLayout containerRate, @NonNull AppCompatImageView dislike,
      @NonNull AppCompatImageView like, @NonNull FrameLayout lineServices,
      @NonNull TextView nameDoctor, @NonNull AppCompatImageView payStateImage,
      @NonNull TextView servicesList, @NonNull TextView specialtyDoctor,
      @NonNull AppCompatImageView stateServiceIcon, @NonNull TextView textView27,
      @NonNull TextView timeAppointment, @NonNull MaterialTextView tvComplaintTreatLabel,
      @NonNull MaterialTextView tvConfirmation) {
    this.rootView = rootView;
    this.alreadyCancel = alreadyCancel;
    this.avatarDoctor = avatarDoctor;
    this.containerRate = containerRate;
    this.dislike = dislike;
    this.like = like;
    this.lineServices = lineServices;
    this.nameDoctor = nameDoctor;
    this.payStateImage = payStateImage;
    this.servicesList = servicesList;
    this.specialtyDoctor = specialtyDoctor;
    this.stateServiceIcon = stateServiceIcon;
    this.textView27 = textView27;
    this.timeAppointment = timeAppointment;
    this.tvComplaintTreatLabel = tvComplaintTreatLabel;
    this.tvConfirmation = tvConfirmation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDataAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDataAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false for attachment lets the root take layout params from the
    // parent without being added. The conditional addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_data_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDataAppointmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its lookup, so at the break id names exactly the view that
    // was not found. alreadyCancel is checked first and tvConfirmation last.
    missingId: {
      id = R.id.alreadyCancel;
      TextView alreadyCancel = ViewBindings.findChildViewById(rootView, id);
      if (alreadyCancel == null) {
        break missingId;
      }

      id = R.id.avatarDoctor;
      AppCompatImageView avatarDoctor = ViewBindings.findChildViewById(rootView, id);
      if (avatarDoctor == null) {
        break missingId;
      }

      id = R.id.containerRate;
      // findChildViewById infers its return type from the variable. A view with this ID that is
      // not a LinearLayout therefore throws ClassCastException here instead of taking the
      // missing-ID path.
      LinearLayout containerRate = ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      id = R.id.dislike;
      AppCompatImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.like;
      // like and dislike are separate required lookups, so a layout that keeps only one of them
      // fails on the other.
      AppCompatImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.lineServices;
      FrameLayout lineServices = ViewBindings.findChildViewById(rootView, id);
      if (lineServices == null) {
        break missingId;
      }

      id = R.id.nameDoctor;
      TextView nameDoctor = ViewBindings.findChildViewById(rootView, id);
      if (nameDoctor == null) {
        break missingId;
      }

      id = R.id.payStateImage;
      AppCompatImageView payStateImage = ViewBindings.findChildViewById(rootView, id);
      if (payStateImage == null) {
        break missingId;
      }

      id = R.id.servicesList;
      TextView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.specialtyDoctor;
      TextView specialtyDoctor = ViewBindings.findChildViewById(rootView, id);
      if (specialtyDoctor == null) {
        break missingId;
      }

      id = R.id.stateServiceIcon;
      AppCompatImageView stateServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateServiceIcon == null) {
        break missingId;
      }

      // textView27 is required like the rest, so removing it from the layout makes every bind of
      // this item throw.
      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.timeAppointment;
      TextView timeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (timeAppointment == null) {
        break missingId;
      }

      id = R.id.tvComplaintTreatLabel;
      // Requested as MaterialTextView, a narrower type than the plain TextView children. A plain
      // TextView with this ID fails the assignment cast.
      MaterialTextView tvComplaintTreatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintTreatLabel == null) {
        break missingId;
      }

      id = R.id.tvConfirmation;
      MaterialTextView tvConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmation == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order. For example, dislike and like, both
      // AppCompatImageView, would swap silently if reordered.
      return new ListItemDataAppointmentBinding((ConstraintLayout) rootView, alreadyCancel,
          avatarDoctor, containerRate, dislike, like, lineServices, nameDoctor, payStateImage,
          servicesList, specialtyDoctor, stateServiceIcon, textView27, timeAppointment,
          tvComplaintTreatLabel, tvConfirmation);
    }
    // The message built here carries the package-qualified resource name of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
