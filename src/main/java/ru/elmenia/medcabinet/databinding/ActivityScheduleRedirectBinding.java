/*
 * Inflates the activity_schedule_redirect layout and holds typed, non-null references to the views
 * inside it, so callers use fields instead of repeated findViewById calls. Both inflate overloads
 * end in bind, and bind ends in the private constructor. bind looks up each required view by its
 * R.id constant and stops at the first one it cannot find. It then throws a NullPointerException
 * naming that id's resource name, so a caller gets either a fully populated binding or an
 * exception, never a partly filled one. Two included layouts, permissionLabel and
 * scheduleRedirectToolbar, are wrapped in their own binding classes rather than kept as plain
 * views.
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

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

/**
 * Immutable after construction: every field is final and set once by the constructor. Each field
 * points at a view in the tree under rootView, so the binding is only as current as that inflated
 * tree.
 */
public final class ActivityScheduleRedirectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout. It is the same object bind received, cast after every lookup succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addToCalendarText;

  @NonNull
  public final MaterialCardView cardAddToCalendar;

  /**
   * Typed as a plain View, unlike its neighbours, so only View methods are available without a
   * cast. bind looks it up as View and applies no narrower type.
   */
  @NonNull
  public final View cardAddToCalendarBackground;

  @NonNull
  public final MaterialCardView cardContinueRecord;

  @NonNull
  public final MaterialCardView cardContinueRecords;

  /**
   * AppCompatImageView rather than ImageView, matching the type bind requests from
   * ViewBindings.findChildViewById. A view of another class under that id would fail at the
   * assignment in bind.
   */
  @NonNull
  public final AppCompatImageView cardContinueRecordsImage;

  @NonNull
  public final TextView cardContinueRecordsText;

  @NonNull
  public final MaterialCardView cardDocuments;

  @NonNull
  public final TextView cardDocumentsText;

  @NonNull
  public final MaterialCardView cardMyRecords;

  @NonNull
  public final TextView cardMyRecordsText;

  @NonNull
  public final MaterialCardView cardProfileUser;

  @NonNull
  public final AppCompatImageView cardProfileUserImage;

  @NonNull
  public final TextView cardProfileUserText;

  /**
   * A LinearLayout container. Children added or removed at runtime do not change this reference,
   * which still points at the container itself.
   */
  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final ConstraintLayout containerAddCard;

  @NonNull
  public final MaterialCardView containerDislike;

  @NonNull
  public final MaterialCardView containerLike;

  @NonNull
  public final ConstraintLayout containerSendRating;

  @NonNull
  public final ConstraintLayout containerSendedRating;

  @NonNull
  public final ConstraintLayout containerThanks;

  @NonNull
  public final AppCompatImageView imageView5;

  /**
   * A nested binding, not a View. bind finds the included root by R.id.permissionLabel and passes
   * it to LayoutPermissionLabelBinding.bind, so the included layout's own views are reached
   * through this object.
   */
  @NonNull
  public final LayoutPermissionLabelBinding permissionLabel;

  @NonNull
  public final Button scheduleRedirectCancel;

  /**
   * The scheduleRedirect fields from here down to scheduleRedirectTimeValue come as Title and
   * Value TextViews for date, description, doc, filial, patient and time, plus the Cancel, Pay and
   * RaitSendFeedback buttons.
   */
  @NonNull
  public final TextView scheduleRedirectDateTitle;

  @NonNull
  public final TextView scheduleRedirectDateValue;

  @NonNull
  public final TextView scheduleRedirectDescriptionTitle;

  @NonNull
  public final TextView scheduleRedirectDescriptionValue;

  @NonNull
  public final TextView scheduleRedirectDocTitle;

  @NonNull
  public final TextView scheduleRedirectDocValue;

  @NonNull
  public final TextView scheduleRedirectFilialTitle;

  @NonNull
  public final TextView scheduleRedirectFilialValue;

  @NonNull
  public final TextView scheduleRedirectPatientTitle;

  @NonNull
  public final TextView scheduleRedirectPatientValue;

  @NonNull
  public final Button scheduleRedirectPay;

  @NonNull
  public final Button scheduleRedirectRaitSendFeedback;

  @NonNull
  public final TextView scheduleRedirectRaitSendedDescription;

  @NonNull
  public final TextView scheduleRedirectThxDescription;

  @NonNull
  public final TextView scheduleRedirectTimeTitle;

  @NonNull
  public final TextView scheduleRedirectTimeValue;

  /**
   * A second nested binding, built by LayoutToolbarBinding.bind from the view found under
   * R.id.schedule_redirect_toolbar, the same way permissionLabel is built.
   */
  @NonNull
  public final LayoutToolbarBinding scheduleRedirectToolbar;

  @NonNull
  public final MaterialCardView showOnMapContainer;

  @NonNull
  public final TextView showOnMapText;

  /**
   * textView22, textView28 and textView30 are required like every other field: bind throws if any
   * of them is absent from the inflated tree.
   */
  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  private ActivityScheduleRedirectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addToCalendarText,
                              @NonNull MaterialCardView cardAddToCalendar, @NonNull View cardAddToCalendarBackground,
                              @NonNull MaterialCardView cardContinueRecord,
                              @NonNull MaterialCardView cardContinueRecords,
                              @NonNull AppCompatImageView cardContinueRecordsImage,
                              @NonNull TextView cardContinueRecordsText,
                              @NonNull MaterialCardView cardDocuments, @NonNull TextView cardDocumentsText,
                              @NonNull MaterialCardView cardMyRecords, @NonNull TextView cardMyRecordsText,
                              @NonNull MaterialCardView cardProfileUser,
                              @NonNull AppCompatImageView cardProfileUserImage,
                              @NonNull TextView cardProfileUserText, @NonNull LinearLayout containerButtons, @NonNull ConstraintLayout containerAddCard,
                              @NonNull MaterialCardView containerDislike, @NonNull MaterialCardView containerLike,
                              @NonNull ConstraintLayout containerSendRating,
                              @NonNull ConstraintLayout containerSendedRating,
                              @NonNull ConstraintLayout containerThanks, @NonNull AppCompatImageView imageView5,
                              @NonNull LayoutPermissionLabelBinding permissionLabel,
                              @NonNull Button scheduleRedirectCancel, @NonNull TextView scheduleRedirectDateTitle,
                              @NonNull TextView scheduleRedirectDateValue,
                              @NonNull TextView scheduleRedirectDescriptionTitle,
                              @NonNull TextView scheduleRedirectDescriptionValue,
                              @NonNull TextView scheduleRedirectDocTitle,
                              @NonNull TextView scheduleRedirectDocValue,
                              @NonNull TextView scheduleRedirectFilialTitle,
                              @NonNull TextView scheduleRedirectFilialValue,
                              @NonNull TextView scheduleRedirectPatientTitle,
                              @NonNull TextView scheduleRedirectPatientValue, @NonNull Button scheduleRedirectPay,
                              @NonNull Button scheduleRedirectRaitSendFeedback,
                              @NonNull TextView scheduleRedirectRaitSendedDescription,
                              @NonNull TextView scheduleRedirectThxDescription,
                              @NonNull TextView scheduleRedirectTimeTitle,
                              @NonNull TextView scheduleRedirectTimeValue,
                              @NonNull LayoutToolbarBinding scheduleRedirectToolbar,
                              @NonNull MaterialCardView showOnMapContainer, @NonNull TextView showOnMapText,
                              @NonNull TextView textView22, @NonNull TextView textView28,
                              @NonNull TextView textView30) {
    // Plain field assignments with no dependencies between them, so their order has no effect.
    // Each field ends up holding the object passed in, with no copying.
    this.rootView = rootView;
    this.addToCalendarText = addToCalendarText;
    this.cardAddToCalendar = cardAddToCalendar;
    this.cardAddToCalendarBackground = cardAddToCalendarBackground;
    this.cardContinueRecord = cardContinueRecord;
    this.cardContinueRecords = cardContinueRecords;
    this.cardContinueRecordsImage = cardContinueRecordsImage;
    this.cardContinueRecordsText = cardContinueRecordsText;
    this.cardDocuments = cardDocuments;
    this.cardDocumentsText = cardDocumentsText;
    this.cardMyRecords = cardMyRecords;
    this.cardMyRecordsText = cardMyRecordsText;
    this.cardProfileUser = cardProfileUser;
    this.cardProfileUserImage = cardProfileUserImage;
    this.cardProfileUserText = cardProfileUserText;
    this.containerButtons = containerButtons;
    this.containerAddCard = containerAddCard;
    this.containerDislike = containerDislike;
    this.containerLike = containerLike;
    this.containerSendRating = containerSendRating;
    this.containerSendedRating = containerSendedRating;
    this.containerThanks = containerThanks;
    this.imageView5 = imageView5;
    this.permissionLabel = permissionLabel;
    this.scheduleRedirectCancel = scheduleRedirectCancel;
    this.scheduleRedirectDateTitle = scheduleRedirectDateTitle;
    this.scheduleRedirectDateValue = scheduleRedirectDateValue;
    this.scheduleRedirectDescriptionTitle = scheduleRedirectDescriptionTitle;
    this.scheduleRedirectDescriptionValue = scheduleRedirectDescriptionValue;
    this.scheduleRedirectDocTitle = scheduleRedirectDocTitle;
    this.scheduleRedirectDocValue = scheduleRedirectDocValue;
    this.scheduleRedirectFilialTitle = scheduleRedirectFilialTitle;
    this.scheduleRedirectFilialValue = scheduleRedirectFilialValue;
    this.scheduleRedirectPatientTitle = scheduleRedirectPatientTitle;
    this.scheduleRedirectPatientValue = scheduleRedirectPatientValue;
    this.scheduleRedirectPay = scheduleRedirectPay;
    this.scheduleRedirectRaitSendFeedback = scheduleRedirectRaitSendFeedback;
    this.scheduleRedirectRaitSendedDescription = scheduleRedirectRaitSendedDescription;
    this.scheduleRedirectThxDescription = scheduleRedirectThxDescription;
    this.scheduleRedirectTimeTitle = scheduleRedirectTimeTitle;
    this.scheduleRedirectTimeValue = scheduleRedirectTimeValue;
    this.scheduleRedirectToolbar = scheduleRedirectToolbar;
    this.showOnMapContainer = showOnMapContainer;
    this.showOnMapText = showOnMapText;
    this.textView22 = textView22;
    this.textView28 = textView28;
    this.textView30 = textView30;
  }

  /**
   * Returns the layout root that an activity would pass to setContentView. It is the same view
   * bind received, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With a null parent the inflater has no
   * parent to build layout params for the root, so those params are left for whoever adds the root
   * to a container later.
   */
  @NonNull
  public static ActivityScheduleRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. Example: inflate(inflater, container, true) inflates against container, adds the
   * root as container's last child, then binds it. inflate(inflater, container, false) uses
   * container only for the root's layout params.
   */
  @NonNull
  public static ActivityScheduleRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, even when the caller asked to attach.
    // With true, LayoutInflater returns the parent rather than the inflated root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.activity_schedule_redirect, parent, false);
    // Attaching by hand after inflation keeps root as the returned layout root while still giving
    // the same final tree as an attached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view surfaces here as the NullPointerException from bind, after root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example one inflated elsewhere from
   * activity_schedule_redirect. Every lookup is done under rootView, and the result is cast to
   * ConstraintLayout only after all lookups pass. A rootView of another class therefore throws
   * ClassCastException at that cast, not the missing-id exception.
   */
  @NonNull
  public static ActivityScheduleRedirectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be turned into a name for the error message.
    int id;
    // A labeled block used as an early exit. Any failed lookup breaks out to the throw below, and
    // the only normal way out of the block is the return of a finished binding.
    missingId: {
      // Each step assigns id before the lookup, so id always names the view being searched for
      // when a break occurs. Lookups run in the order written, so if several views are missing,
      // the message names the first one in this sequence. For example, with both addToCalendarText
      // and textView30 absent, the message reports addToCalendarText.
      id = R.id.addToCalendarText;
      TextView addToCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarText == null) {
        break missingId;
      }

      id = R.id.cardAddToCalendar;
      MaterialCardView cardAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cardAddToCalendar == null) {
        break missingId;
      }

      id = R.id.cardAddToCalendarBackground;
      View cardAddToCalendarBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardAddToCalendarBackground == null) {
        break missingId;
      }

      id = R.id.cardContinueRecord;
      MaterialCardView cardContinueRecord = ViewBindings.findChildViewById(rootView, id);
      if (cardContinueRecord == null) {
        break missingId;
      }

      id = R.id.cardContinueRecords;
      MaterialCardView cardContinueRecords = ViewBindings.findChildViewById(rootView, id);
      if (cardContinueRecords == null) {
        break missingId;
      }

      id = R.id.cardContinueRecordsImage;
      AppCompatImageView cardContinueRecordsImage = ViewBindings.findChildViewById(rootView, id);
      if (cardContinueRecordsImage == null) {
        break missingId;
      }

      id = R.id.cardContinueRecordsText;
      TextView cardContinueRecordsText = ViewBindings.findChildViewById(rootView, id);
      if (cardContinueRecordsText == null) {
        break missingId;
      }

      id = R.id.cardDocuments;
      MaterialCardView cardDocuments = ViewBindings.findChildViewById(rootView, id);
      if (cardDocuments == null) {
        break missingId;
      }

      id = R.id.cardDocumentsText;
      TextView cardDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentsText == null) {
        break missingId;
      }

      id = R.id.cardMyRecords;
      MaterialCardView cardMyRecords = ViewBindings.findChildViewById(rootView, id);
      if (cardMyRecords == null) {
        break missingId;
      }

      id = R.id.cardMyRecordsText;
      TextView cardMyRecordsText = ViewBindings.findChildViewById(rootView, id);
      if (cardMyRecordsText == null) {
        break missingId;
      }

      id = R.id.cardProfileUser;
      MaterialCardView cardProfileUser = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileUser == null) {
        break missingId;
      }

      id = R.id.cardProfileUserImage;
      AppCompatImageView cardProfileUserImage = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileUserImage == null) {
        break missingId;
      }

      id = R.id.cardProfileUserText;
      TextView cardProfileUserText = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileUserText == null) {
        break missingId;
      }

      id = R.id.containerButtons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.containerDislike;
      MaterialCardView containerDislike = ViewBindings.findChildViewById(rootView, id);
      if (containerDislike == null) {
        break missingId;
      }

      id = R.id.containerLike;
      MaterialCardView containerLike = ViewBindings.findChildViewById(rootView, id);
      if (containerLike == null) {
        break missingId;
      }

      id = R.id.containerSendRating;
      ConstraintLayout containerSendRating = ViewBindings.findChildViewById(rootView, id);
      if (containerSendRating == null) {
        break missingId;
      }

      id = R.id.containerSendedRating;
      ConstraintLayout containerSendedRating = ViewBindings.findChildViewById(rootView, id);
      if (containerSendedRating == null) {
        break missingId;
      }

      id = R.id.containerThanks;
      ConstraintLayout containerThanks = ViewBindings.findChildViewById(rootView, id);
      if (containerThanks == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View first. It is converted into its binding
      // only after this null check, so LayoutPermissionLabelBinding.bind is never called with
      // null.
      id = R.id.permissionLabel;
      View permissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (permissionLabel == null) {
        break missingId;
      }
      // Built immediately, so any failure inside the nested bind surfaces before the remaining
      // lookups run.
      LayoutPermissionLabelBinding binding_permissionLabel = LayoutPermissionLabelBinding.bind(permissionLabel);

      // The R.id constants from here on are snake_case while the fields stay camelCase. Each field
      // pairs with the id used in its lookup, for example schedule_redirect_cancel with
      // scheduleRedirectCancel.
      id = R.id.schedule_redirect_cancel;
      Button scheduleRedirectCancel = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectCancel == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_date_title;
      TextView scheduleRedirectDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDateTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_date_value;
      TextView scheduleRedirectDateValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDateValue == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_description_title;
      TextView scheduleRedirectDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_description_value;
      TextView scheduleRedirectDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDescriptionValue == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_doc_title;
      TextView scheduleRedirectDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDocTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_doc_value;
      TextView scheduleRedirectDocValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectDocValue == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_filial_title;
      TextView scheduleRedirectFilialTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectFilialTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_filial_value;
      TextView scheduleRedirectFilialValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectFilialValue == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_patient_title;
      TextView scheduleRedirectPatientTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectPatientTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_patient_value;
      TextView scheduleRedirectPatientValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectPatientValue == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_pay;
      Button scheduleRedirectPay = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectPay == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_rait_send_feedback;
      Button scheduleRedirectRaitSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectRaitSendFeedback == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_rait_sended_description;
      TextView scheduleRedirectRaitSendedDescription = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectRaitSendedDescription == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_thx_description;
      TextView scheduleRedirectThxDescription = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectThxDescription == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_time_title;
      TextView scheduleRedirectTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectTimeTitle == null) {
        break missingId;
      }

      id = R.id.schedule_redirect_time_value;
      TextView scheduleRedirectTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectTimeValue == null) {
        break missingId;
      }

      // Same pattern as permissionLabel: the included root is found as a View, checked for null,
      // and only then wrapped in its own binding.
      id = R.id.schedule_redirect_toolbar;
      View scheduleRedirectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRedirectToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_scheduleRedirectToolbar = LayoutToolbarBinding.bind(scheduleRedirectToolbar);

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

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      // Looked up last, even though the constructor takes it right after containerButtons. Lookup
      // order only decides which id is reported when views are missing; argument order is fixed
      // separately in the return below.
      id = R.id.containerAddCard;
      ConstraintLayout containerAddCard = ViewBindings.findChildViewById(rootView, id);
      if (containerAddCard == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The positional arguments follow the
      // constructor's parameter list, including containerAddCard in its constructor slot and the
      // two nested bindings instead of their raw views.
      return new ActivityScheduleRedirectBinding((ConstraintLayout) rootView, addToCalendarText,
          cardAddToCalendar, cardAddToCalendarBackground, cardContinueRecord, cardContinueRecords,
          cardContinueRecordsImage, cardContinueRecordsText, cardDocuments, cardDocumentsText,
          cardMyRecords, cardMyRecordsText, cardProfileUser, cardProfileUserImage,
          cardProfileUserText, containerButtons, containerAddCard, containerDislike, containerLike,
          containerSendRating, containerSendedRating, containerThanks, imageView5,
          binding_permissionLabel, scheduleRedirectCancel, scheduleRedirectDateTitle,
          scheduleRedirectDateValue, scheduleRedirectDescriptionTitle,
          scheduleRedirectDescriptionValue, scheduleRedirectDocTitle, scheduleRedirectDocValue,
          scheduleRedirectFilialTitle, scheduleRedirectFilialValue, scheduleRedirectPatientTitle,
          scheduleRedirectPatientValue, scheduleRedirectPay, scheduleRedirectRaitSendFeedback,
          scheduleRedirectRaitSendedDescription, scheduleRedirectThxDescription,
          scheduleRedirectTimeTitle, scheduleRedirectTimeValue, binding_scheduleRedirectToolbar,
          showOnMapContainer, showOnMapText, textView22, textView28, textView30);
    }
    // Reached only through a break, with id still holding the failed lookup's constant.
    // getResourceName turns the integer into a readable resource name of the form
    // package:id/entry, for example one ending in id/textView22 when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null or a partial binding, so callers never have to check
    // fields for null. The message carries the resource name from the previous line to point at
    // the failing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
