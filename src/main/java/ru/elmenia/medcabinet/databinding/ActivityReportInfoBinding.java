/*
 * Gives typed, non-null references to the views of the activity_report_info layout: a title, a
 * description, an order button, start and end date groups (each a card, a calendar icon, a hint
 * and a date text), and an included toolbar. inflate builds the view tree and hands it to bind.
 * bind finds every required child by id, wraps the toolbar in its own LayoutToolbarBinding, and
 * either builds the instance or throws naming the first missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityReportInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind requires it to be a
   * ConstraintLayout and casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSelectDateEnd;

  @NonNull
  public final CardView cardSelectDateStart;

  @NonNull
  public final AppCompatImageView iconEndCalendar;

  @NonNull
  public final AppCompatImageView iconStartCalendar;

  @NonNull
  public final TextView reportBtnOrder;

  @NonNull
  public final TextView reportDescription;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final TextView reportTitleDateEnd;

  @NonNull
  public final TextView reportTitleDateStart;

  /**
   * Same object as the root, not a separate child: bind fills it by casting rootView rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout scrollView4;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textHintEndCalendar;

  @NonNull
  public final TextView textHintStartCalendar;

  @NonNull
  public final TextView textStartDate;

  /**
   * Binding for the included toolbar layout rather than a raw view; LayoutToolbarBinding.bind
   * resolved its children before this instance was built.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivityReportInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSelectDateEnd, @NonNull CardView cardSelectDateStart,
      @NonNull AppCompatImageView iconEndCalendar, @NonNull AppCompatImageView iconStartCalendar,
      @NonNull TextView reportBtnOrder, @NonNull TextView reportDescription,
      @NonNull TextView reportTitle, @NonNull TextView reportTitleDateEnd,
      @NonNull TextView reportTitleDateStart, @NonNull ConstraintLayout scrollView4,
      @NonNull TextView textEndDate, @NonNull TextView textHintEndCalendar,
      @NonNull TextView textHintStartCalendar, @NonNull TextView textStartDate,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.cardSelectDateEnd = cardSelectDateEnd;
    this.cardSelectDateStart = cardSelectDateStart;
    this.iconEndCalendar = iconEndCalendar;
    this.iconStartCalendar = iconStartCalendar;
    this.reportBtnOrder = reportBtnOrder;
    this.reportDescription = reportDescription;
    this.reportTitle = reportTitle;
    this.reportTitleDateEnd = reportTitleDateEnd;
    this.reportTitleDateStart = reportTitleDateStart;
    this.scrollView4 = scrollView4;
    this.textEndDate = textEndDate;
    this.textHintEndCalendar = textHintEndCalendar;
    this.textHintStartCalendar = textHintStartCalendar;
    this.textStartDate = textStartDate;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and always false
    // for attaching. Attaching is done by hand below, so bind gets the layout's own root rather
    // than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_report_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup either stores its view or breaks out of this labeled block, leaving id at the
    // failed lookup. The return inside is reached only when every required view exists, and checks
    // stop at the first missing one.
    missingId: {
      id = R.id.cardSelectDateEnd;
      CardView cardSelectDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectDateEnd == null) {
        break missingId;
      }

      id = R.id.cardSelectDateStart;
      CardView cardSelectDateStart = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectDateStart == null) {
        break missingId;
      }

      id = R.id.iconEndCalendar;
      AppCompatImageView iconEndCalendar = ViewBindings.findChildViewById(rootView, id);
      if (iconEndCalendar == null) {
        break missingId;
      }

      id = R.id.iconStartCalendar;
      AppCompatImageView iconStartCalendar = ViewBindings.findChildViewById(rootView, id);
      if (iconStartCalendar == null) {
        break missingId;
      }

      id = R.id.reportBtnOrder;
      TextView reportBtnOrder = ViewBindings.findChildViewById(rootView, id);
      if (reportBtnOrder == null) {
        break missingId;
      }

      id = R.id.reportDescription;
      TextView reportDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportDescription == null) {
        break missingId;
      }

      id = R.id.reportTitle;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.reportTitleDateEnd;
      TextView reportTitleDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleDateEnd == null) {
        break missingId;
      }

      id = R.id.reportTitleDateStart;
      TextView reportTitleDateStart = ViewBindings.findChildViewById(rootView, id);
      if (reportTitleDateStart == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast and needs no
      // null check; a root that isn't a ConstraintLayout throws ClassCastException here.
      ConstraintLayout scrollView4 = (ConstraintLayout) rootView;

      id = R.id.textEndDate;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.textHintEndCalendar;
      TextView textHintEndCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textHintEndCalendar == null) {
        break missingId;
      }

      id = R.id.textHintStartCalendar;
      TextView textHintStartCalendar = ViewBindings.findChildViewById(rootView, id);
      if (textHintStartCalendar == null) {
        break missingId;
      }

      id = R.id.textStartDate;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View, then bound; a failure inside LayoutToolbarBinding.bind propagates
      // from there, not through the message below.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityReportInfoBinding((ConstraintLayout) rootView, cardSelectDateEnd,
          cardSelectDateStart, iconEndCalendar, iconStartCalendar, reportBtnOrder,
          reportDescription, reportTitle, reportTitleDateEnd, reportTitleDateStart, scrollView4,
          textEndDate, textHintEndCalendar, textHintStartCalendar, textStartDate,
          binding_toolbarLayout);
    }
    // Example: if reportTitle is absent, id still equals R.id.reportTitle, so the message ends
    // with its resource name in the form package:id/reportTitle. Only that first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
