/*
 * Gives typed references to the activity_schedule_doctor_list layout. These cover container
 * layouts, a back icon, left and right tip icons, a date text, date and appointment lists,
 * placeholder texts, a search field with its TextInputLayout and results list, a bottom navigation
 * bar, and an included placeholder layout. inflate builds the tree and passes it to bind. bind
 * resolves each child by id, wraps the included placeholder in ItemPlaceholderBinding, and returns
 * the instance or throws naming the first missing id.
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

public final class ActivityScheduleDoctorListBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the root it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout clMainContent;

  @NonNull
  public final ConstraintLayout clSearchPlaceHolder;

  @NonNull
  public final RecyclerView doctScheduleAppointments;

  @NonNull
  public final AppCompatImageView doctScheduleBack;

  @NonNull
  public final TextView doctScheduleDate;

  @NonNull
  public final RecyclerView doctScheduleDates;

  @NonNull
  public final AppCompatImageView doctScheduleLeftTip;

  @NonNull
  public final TextView doctScheduleListPlaceholder;

  @NonNull
  public final TextView doctScheduleListPlaceholderAppointments1;

  @NonNull
  public final AppCompatImageView doctScheduleRightTip;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final LinearLayoutCompat llDateSelector;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * Binding for the included placeholder layout rather than a raw view; its children were already
   * checked when bind built it.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextInputLayout tilSearchQuery;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityScheduleDoctorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContent, @NonNull ConstraintLayout clSearchPlaceHolder,
      @NonNull RecyclerView doctScheduleAppointments,
      @NonNull AppCompatImageView doctScheduleBack, @NonNull TextView doctScheduleDate,
      @NonNull RecyclerView doctScheduleDates, @NonNull AppCompatImageView doctScheduleLeftTip,
      @NonNull TextView doctScheduleListPlaceholder,
      @NonNull TextView doctScheduleListPlaceholderAppointments1,
      @NonNull AppCompatImageView doctScheduleRightTip, @NonNull TextInputEditText etSearchQuery,
      @NonNull LinearLayoutCompat llDateSelector, @NonNull BottomNavigationView navigation,
      @NonNull ItemPlaceholderBinding placeholderEmptyList, @NonNull RecyclerView rvSearchResult,
      @NonNull TextView textView29, @NonNull TextInputLayout tilSearchQuery) {
    this.rootView = rootView;
    this.clMainContent = clMainContent;
    this.clSearchPlaceHolder = clSearchPlaceHolder;
    this.doctScheduleAppointments = doctScheduleAppointments;
    this.doctScheduleBack = doctScheduleBack;
    this.doctScheduleDate = doctScheduleDate;
    this.doctScheduleDates = doctScheduleDates;
    this.doctScheduleLeftTip = doctScheduleLeftTip;
    this.doctScheduleListPlaceholder = doctScheduleListPlaceholder;
    this.doctScheduleListPlaceholderAppointments1 = doctScheduleListPlaceholderAppointments1;
    this.doctScheduleRightTip = doctScheduleRightTip;
    this.etSearchQuery = etSearchQuery;
    this.llDateSelector = llDateSelector;
    this.navigation = navigation;
    this.placeholderEmptyList = placeholderEmptyList;
    this.rvSearchResult = rvSearchResult;
    this.textView29 = textView29;
    this.tilSearchQuery = tilSearchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller places getRoot itself. Without a
   * parent the inflater has none to build the root's layout params from.
   */
  @NonNull
  public static ActivityScheduleDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root. When
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_schedule_doctor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleDoctorListBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so a break leaves it at the view that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null. The constructor call at the end is
    // reached only when all seventeen lookups succeed.
    missingId: {
      id = R.id.clMainContent;
      ConstraintLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }

      id = R.id.clSearchPlaceHolder;
      ConstraintLayout clSearchPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (clSearchPlaceHolder == null) {
        break missingId;
      }

      id = R.id.doctScheduleAppointments;
      RecyclerView doctScheduleAppointments = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleAppointments == null) {
        break missingId;
      }

      id = R.id.doctScheduleBack;
      AppCompatImageView doctScheduleBack = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleBack == null) {
        break missingId;
      }

      id = R.id.doctScheduleDate;
      TextView doctScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleDate == null) {
        break missingId;
      }

      id = R.id.doctScheduleDates;
      RecyclerView doctScheduleDates = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleDates == null) {
        break missingId;
      }

      id = R.id.doctScheduleLeftTip;
      AppCompatImageView doctScheduleLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleLeftTip == null) {
        break missingId;
      }

      id = R.id.doctScheduleListPlaceholder;
      TextView doctScheduleListPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleListPlaceholder == null) {
        break missingId;
      }

      id = R.id.doctScheduleListPlaceholderAppointments1;
      TextView doctScheduleListPlaceholderAppointments1 = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleListPlaceholderAppointments1 == null) {
        break missingId;
      }

      id = R.id.doctScheduleRightTip;
      AppCompatImageView doctScheduleRightTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleRightTip == null) {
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

      id = R.id.placeholderEmptyList;
      // Found as a plain View first because it is an included layout; ItemPlaceholderBinding.bind
      // then resolves its children.
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // Binding happens before the remaining lookups. A fault inside the included layout therefore
      // surfaces from ItemPlaceholderBinding.bind even when rvSearchResult, textView29 or
      // tilSearchQuery are also missing.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.tilSearchQuery;
      TextInputLayout tilSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchQuery == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityScheduleDoctorListBinding((ConstraintLayout) rootView, clMainContent,
          clSearchPlaceHolder,
          doctScheduleAppointments, doctScheduleBack, doctScheduleDate, doctScheduleDates,
          doctScheduleLeftTip, doctScheduleListPlaceholder, doctScheduleListPlaceholderAppointments1,
          doctScheduleRightTip, etSearchQuery, llDateSelector, navigation,
          binding_placeholderEmptyList, rvSearchResult, textView29, tilSearchQuery);
    }
    // Example: if navigation is missing, id was last set to R.id.navigation, so the message ends
    // with its resource name in the form package:id/navigation. Views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
