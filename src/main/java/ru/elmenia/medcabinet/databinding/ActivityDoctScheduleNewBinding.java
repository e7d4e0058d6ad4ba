/*
 * Binds the activity_doct_schedule_new layout to a holder of typed references to its root
 * ConstraintLayout and twelve required children. The inflate overloads inflate the layout and pass
 * the root to bind, which checks each id in turn and throws on the first absent one. Two of the
 * twelve are included sublayouts. For these, bind hands the found view to the nested binding's own
 * bind, and the fields expose those nested bindings rather than plain views.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityDoctScheduleNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final RecyclerView doctScheduleDateRecycler;

  @NonNull
  public final TextView doctScheduleNewChooseOptions;

  @NonNull
  public final TextView doctScheduleNewChooseTime;

  @NonNull
  public final TextView doctScheduleNewChosenOptionsList;

  @NonNull
  public final TextView doctScheduleNewDate;

  @NonNull
  public final AppCompatImageView doctScheduleNewLeftTip;

  @NonNull
  public final AppCompatImageView doctScheduleNewRightTip;

  @NonNull
  public final RecyclerView doctScheduleTimeRecycler;

  /**
   * Holds a nested binding rather than a view, so callers reach the placeholder's parts through
   * this object's fields and its root through getRoot.
   */
  @NonNull
  public final ItemPlaceholderBinding placeholderEmptyList;

  /**
   * The field name is the camel-case form of the layout id schedule_redirect_toolbar, which bind
   * looks up under its snake-case name.
   */
  @NonNull
  public final LayoutToolbarBinding scheduleRedirectToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, after every lookup and both nested binds have returned, which is what
   * keeps all fields non-null. The two nested bindings arrive already built.
   */
  private ActivityDoctScheduleNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull RecyclerView doctScheduleDateRecycler,
      @NonNull TextView doctScheduleNewChooseOptions, @NonNull TextView doctScheduleNewChooseTime,
      @NonNull TextView doctScheduleNewChosenOptionsList, @NonNull TextView doctScheduleNewDate,
      @NonNull AppCompatImageView doctScheduleNewLeftTip,
      @NonNull AppCompatImageView doctScheduleNewRightTip,
      @NonNull RecyclerView doctScheduleTimeRecycler,
      @NonNull ItemPlaceholderBinding placeholderEmptyList,
      @NonNull LayoutToolbarBinding scheduleRedirectToolbar, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.doctScheduleDateRecycler = doctScheduleDateRecycler;
    this.doctScheduleNewChooseOptions = doctScheduleNewChooseOptions;
    this.doctScheduleNewChooseTime = doctScheduleNewChooseTime;
    this.doctScheduleNewChosenOptionsList = doctScheduleNewChosenOptionsList;
    this.doctScheduleNewDate = doctScheduleNewDate;
    this.doctScheduleNewLeftTip = doctScheduleNewLeftTip;
    this.doctScheduleNewRightTip = doctScheduleNewRightTip;
    this.doctScheduleTimeRecycler = doctScheduleTimeRecycler;
    this.placeholderEmptyList = placeholderEmptyList;
    this.scheduleRedirectToolbar = scheduleRedirectToolbar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctScheduleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctScheduleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects, not
    // the parent; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_doct_schedule_new, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all twelve ids with matching
   * types. A child of the wrong type throws ClassCastException at its assignment, and a wrong root
   * type fails at the constructor call.
   */
  @NonNull
  public static ActivityDoctScheduleNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.doctScheduleDateRecycler;
      RecyclerView doctScheduleDateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleDateRecycler == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewChooseOptions;
      TextView doctScheduleNewChooseOptions = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewChooseOptions == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewChooseTime;
      TextView doctScheduleNewChooseTime = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewChooseTime == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewChosenOptionsList;
      TextView doctScheduleNewChosenOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewChosenOptionsList == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewDate;
      TextView doctScheduleNewDate = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewDate == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewLeftTip;
      AppCompatImageView doctScheduleNewLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewLeftTip == null) {
        break missingId;
      }

      id = R.id.doctScheduleNewRightTip;
      AppCompatImageView doctScheduleNewRightTip = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleNewRightTip == null) {
        break missingId;
      }

      id = R.id.doctScheduleTimeRecycler;
      RecyclerView doctScheduleTimeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (doctScheduleTimeRecycler == null) {
        break missingId;
      }

      id = R.id.placeholderEmptyList;
      // Found as a plain View because its structure belongs to the included layout; only presence
      // is checked here.
      View placeholderEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmptyList == null) {
        break missingId;
      }
      // The nested bind runs immediately, so any failure inside the included layout surfaces
      // before the lookups that follow, such as scrollView.
      ItemPlaceholderBinding binding_placeholderEmptyList = ItemPlaceholderBinding.bind(placeholderEmptyList);

      // Uses the snake-case id, unlike the other camel-case ids in this method; renaming it in the
      // layout means renaming this reference as well.
      id = R.id.schedule_redirect_toolbar;
      View scheduleRedirectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectToolbar == null) {
        break missingId;
      }
      // Like the placeholder, the toolbar's inner views come from the nested binding, so this
      // class never searches them directly.
      LayoutToolbarBinding binding_scheduleRedirectToolbar = LayoutToolbarBinding.bind(scheduleRedirectToolbar);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The nested bindings replace their raw views in the argument list, in the same order as the
      // constructor parameters.
      return new ActivityDoctScheduleNewBinding((ConstraintLayout) rootView, continueButton,
          doctScheduleDateRecycler, doctScheduleNewChooseOptions, doctScheduleNewChooseTime,
          doctScheduleNewChosenOptionsList, doctScheduleNewDate, doctScheduleNewLeftTip,
          doctScheduleNewRightTip, doctScheduleTimeRecycler, binding_placeholderEmptyList,
          binding_scheduleRedirectToolbar, scrollView);
    }
    // The message names only the first missing id; an absent scrollView is reported only after all
    // earlier ids, including both nested binds, have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
