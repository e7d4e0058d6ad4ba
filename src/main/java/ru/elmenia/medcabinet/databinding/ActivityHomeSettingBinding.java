/*
 * Collects typed references to the activity_home_setting layout: nine card containers, nine
 * SwitchCompat toggles, two text views and an included toolbar wrapped as LayoutToolbarBinding.
 * The inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * on a root inflated elsewhere. bind resolves each id in declaration order and either returns a
 * fully populated binding or throws, naming the first id that is absent. Any holder of a binding
 * can therefore use every field without null checks.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Immutable after construction, and only bind creates instances, so each public field always
 * refers to a view that was present when the binding was made.
 */
public final class ActivityHomeSettingBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot. It must be a ConstraintLayout because bind casts the view it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView callDoctorContainer;

  @NonNull
  public final CardView cvDepartments;

  @NonNull
  public final CardView cvFilials;

  @NonNull
  public final CardView cvMakeAppointment;

  @NonNull
  public final CardView cvMyFilialsContainer;

  @NonNull
  public final CardView cvNearestFilials;

  @NonNull
  public final CardView directionsContainer;

  @NonNull
  public final CardView favoriteContainer;

  @NonNull
  public final CardView myDoctorsContainer;

  /**
   * The switches are exposed only as views. Reading, restoring or persisting their checked state
   * is left to whatever code holds the binding, and nothing here ties a switch to the card of the
   * same topic.
   */
  @NonNull
  public final SwitchCompat swCallDoctor;

  @NonNull
  public final SwitchCompat swDepartaments;

  @NonNull
  public final SwitchCompat swDirections;

  @NonNull
  public final SwitchCompat swDoctors;

  @NonNull
  public final SwitchCompat swFavorite;

  @NonNull
  public final SwitchCompat swFilials;

  @NonNull
  public final SwitchCompat swMakeAppointment;

  @NonNull
  public final SwitchCompat swMyFilials;

  @NonNull
  public final SwitchCompat swNearestFilials;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView titleBonus;

  /**
   * The toolbar comes from an included layout and is wrapped in its own binding, so its inner
   * views are reached as toolbarLayout's fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Stores each argument unchanged. Most parameters are CardView or SwitchCompat in long runs, so
   * their order must match the call in bind exactly; a swap would compile and silently bind the
   * wrong view.
   */
  private ActivityHomeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView callDoctorContainer, @NonNull CardView cvDepartments,
      @NonNull CardView cvFilials, @NonNull CardView cvMakeAppointment,
      @NonNull CardView cvMyFilialsContainer, @NonNull CardView cvNearestFilials,
      @NonNull CardView directionsContainer, @NonNull CardView favoriteContainer,
      @NonNull CardView myDoctorsContainer, @NonNull SwitchCompat swCallDoctor,
      @NonNull SwitchCompat swDepartaments, @NonNull SwitchCompat swDirections,
      @NonNull SwitchCompat swDoctors, @NonNull SwitchCompat swFavorite,
      @NonNull SwitchCompat swFilials, @NonNull SwitchCompat swMakeAppointment,
      @NonNull SwitchCompat swMyFilials, @NonNull SwitchCompat swNearestFilials,
      @NonNull TextView textView44, @NonNull TextView titleBonus,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.callDoctorContainer = callDoctorContainer;
    this.cvDepartments = cvDepartments;
    this.cvFilials = cvFilials;
    this.cvMakeAppointment = cvMakeAppointment;
    this.cvMyFilialsContainer = cvMyFilialsContainer;
    this.cvNearestFilials = cvNearestFilials;
    this.directionsContainer = directionsContainer;
    this.favoriteContainer = favoriteContainer;
    this.myDoctorsContainer = myDoctorsContainer;
    this.swCallDoctor = swCallDoctor;
    this.swDepartaments = swDepartaments;
    this.swDirections = swDirections;
    this.swDoctors = swDoctors;
    this.swFavorite = swFavorite;
    this.swFilials = swFilials;
    this.swMakeAppointment = swMakeAppointment;
    this.swMyFilials = swMyFilials;
    this.swNearestFilials = swNearestFilials;
    this.textView44 = textView44;
    this.titleBonus = titleBonus;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the root's layout_ attributes produce no layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_home_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the missing view.
    // Checks stop at the first failure, so with several absent views only the earliest in this
    // order is named.
    missingId: {
      id = R.id.callDoctorContainer;
      // Returns null if no view with this id exists under rootView. A view of another class at
      // this id fails with ClassCastException at this assignment rather than with the missing-view
      // error.
      CardView callDoctorContainer = ViewBindings.findChildViewById(rootView, id);
      if (callDoctorContainer == null) {
        break missingId;
      }

      id = R.id.cvDepartments;
      CardView cvDepartments = ViewBindings.findChildViewById(rootView, id);
      if (cvDepartments == null) {
        break missingId;
      }

      id = R.id.cvFilials;
      CardView cvFilials = ViewBindings.findChildViewById(rootView, id);
      if (cvFilials == null) {
        break missingId;
      }

      id = R.id.cvMakeAppointment;
      CardView cvMakeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cvMakeAppointment == null) {
        break missingId;
      }

      id = R.id.cvMyFilialsContainer;
      CardView cvMyFilialsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvMyFilialsContainer == null) {
        break missingId;
      }

      id = R.id.cvNearestFilials;
      CardView cvNearestFilials = ViewBindings.findChildViewById(rootView, id);
      if (cvNearestFilials == null) {
        break missingId;
      }

      id = R.id.directionsContainer;
      CardView directionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (directionsContainer == null) {
        break missingId;
      }

      id = R.id.favoriteContainer;
      CardView favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.myDoctorsContainer;
      CardView myDoctorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myDoctorsContainer == null) {
        break missingId;
      }

      id = R.id.swCallDoctor;
      SwitchCompat swCallDoctor = ViewBindings.findChildViewById(rootView, id);
      if (swCallDoctor == null) {
        break missingId;
      }

      id = R.id.swDepartaments;
      SwitchCompat swDepartaments = ViewBindings.findChildViewById(rootView, id);
      if (swDepartaments == null) {
        break missingId;
      }

      id = R.id.swDirections;
      SwitchCompat swDirections = ViewBindings.findChildViewById(rootView, id);
      if (swDirections == null) {
        break missingId;
      }

      id = R.id.swDoctors;
      SwitchCompat swDoctors = ViewBindings.findChildViewById(rootView, id);
      if (swDoctors == null) {
        break missingId;
      }

      id = R.id.swFavorite;
      SwitchCompat swFavorite = ViewBindings.findChildViewById(rootView, id);
      if (swFavorite == null) {
        break missingId;
      }

      id = R.id.swFilials;
      SwitchCompat swFilials = ViewBindings.findChildViewById(rootView, id);
      if (swFilials == null) {
        break missingId;
      }

      id = R.id.swMakeAppointment;
      SwitchCompat swMakeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (swMakeAppointment == null) {
        break missingId;
      }

      id = R.id.swMyFilials;
      SwitchCompat swMyFilials = ViewBindings.findChildViewById(rootView, id);
      if (swMyFilials == null) {
        break missingId;
      }

      id = R.id.swNearestFilials;
      SwitchCompat swNearestFilials = ViewBindings.findChildViewById(rootView, id);
      if (swNearestFilials == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewBindings.findChildViewById(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.titleBonus;
      TextView titleBonus = ViewBindings.findChildViewById(rootView, id);
      if (titleBonus == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the included root's presence is checked before handing it to
      // LayoutToolbarBinding.bind. An exception from that call propagates as is, without this
      // method's message.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Reached only when all twenty-one lookups succeeded. The root cast is the last check, so a
      // root of the wrong type is reported only after every child was found.
      return new ActivityHomeSettingBinding((ConstraintLayout) rootView, callDoctorContainer,
          cvDepartments, cvFilials, cvMakeAppointment, cvMyFilialsContainer, cvNearestFilials,
          directionsContainer, favoriteContainer, myDoctorsContainer, swCallDoctor, swDepartaments,
          swDirections, swDoctors, swFavorite, swFilials, swMakeAppointment, swMyFilials,
          swNearestFilials, textView44, titleBonus, binding_toolbarLayout);
    }
    // Turns the numeric id left by the break into a resource name of the form package:id/entry,
    // for example package:id/swFavorite when that switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
