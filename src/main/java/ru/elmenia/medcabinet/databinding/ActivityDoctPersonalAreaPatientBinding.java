/*
 * Binds the views of the activity_doct_personal_area_patient layout to typed final fields. inflate
 * builds the tree under an optional parent and passes its root to bind. bind checks every required
 * child beneath the root and either builds an instance or throws a NullPointerException naming the
 * first id not found. Cards, image views and text views are looked up directly, while the toolbar
 * view is wrapped in a LayoutToolbarBinding; instances carry only these references, and getRoot
 * returns the ConstraintLayout root.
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

/**
 * Every instance comes from bind, so none of the fields is ever null and none changes after
 * construction.
 */
public final class ActivityDoctPersonalAreaPatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three CardView fields are plain references; this class sets no listeners or other
   * properties on them.
   */
  @NonNull
  public final CardView cardPersonalAreaHistory;

  @NonNull
  public final CardView cardPersonalAreaRecord;

  @NonNull
  public final CardView cardPersonalAreaSchedule;

  @NonNull
  public final TextView directionTypeTitle;

  /**
   * It is typed as the nested binding so that the toolbar's own views are reached through it
   * rather than by id from this root.
   */
  @NonNull
  public final LayoutToolbarBinding doctorPersonalAreaToolbar;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final AppCompatImageView imageView15;

  @NonNull
  public final AppCompatImageView imageView18;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  /**
   * Only bind calls this; the parameter order must match that call, since several parameters share
   * a type and a swap would compile but assign the wrong views.
   */
  private ActivityDoctPersonalAreaPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardPersonalAreaHistory, @NonNull CardView cardPersonalAreaRecord,
      @NonNull CardView cardPersonalAreaSchedule, @NonNull TextView directionTypeTitle,
      @NonNull LayoutToolbarBinding doctorPersonalAreaToolbar,
      @NonNull AppCompatImageView imageView11, @NonNull AppCompatImageView imageView15,
      @NonNull AppCompatImageView imageView18, @NonNull TextView textView16,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView31,
      @NonNull TextView textView36, @NonNull TextView textView37) {
    this.rootView = rootView;
    this.cardPersonalAreaHistory = cardPersonalAreaHistory;
    this.cardPersonalAreaRecord = cardPersonalAreaRecord;
    this.cardPersonalAreaSchedule = cardPersonalAreaSchedule;
    this.directionTypeTitle = directionTypeTitle;
    this.doctorPersonalAreaToolbar = doctorPersonalAreaToolbar;
    this.imageView11 = imageView11;
    this.imageView15 = imageView15;
    this.imageView18 = imageView18;
    this.textView16 = textView16;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView31 = textView31;
    this.textView36 = textView36;
    this.textView37 = textView37;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctPersonalAreaPatientBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent.addView is called, so parent must be non-null then;
   * inflate itself always gets false, so it returns the layout root rather than parent.
   */
  @NonNull
  public static ActivityDoctPersonalAreaPatientBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doct_personal_area_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order and stops at the first absent one; a view that is found but has the
   * wrong class fails at its assignment with ClassCastException instead.
   */
  @NonNull
  public static ActivityDoctPersonalAreaPatientBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cardPersonalAreaHistory;
      CardView cardPersonalAreaHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonalAreaHistory == null) {
        break missingId;
      }

      id = R.id.cardPersonalAreaRecord;
      CardView cardPersonalAreaRecord = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonalAreaRecord == null) {
        break missingId;
      }

      id = R.id.cardPersonalAreaSchedule;
      CardView cardPersonalAreaSchedule = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonalAreaSchedule == null) {
        break missingId;
      }

      id = R.id.directionTypeTitle;
      TextView directionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (directionTypeTitle == null) {
        break missingId;
      }

      id = R.id.doctorPersonalAreaToolbar;
      View doctorPersonalAreaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (doctorPersonalAreaToolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and passed to LayoutToolbarBinding.bind; anything
      // that call throws leaves this method directly, without the missing-id message.
      LayoutToolbarBinding binding_doctorPersonalAreaToolbar = LayoutToolbarBinding.bind(doctorPersonalAreaToolbar);

      id = R.id.imageView11;
      AppCompatImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      AppCompatImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      AppCompatImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup has succeeded, so a root of
      // another class fails here with ClassCastException.
      return new ActivityDoctPersonalAreaPatientBinding((ConstraintLayout) rootView,
          cardPersonalAreaHistory, cardPersonalAreaRecord, cardPersonalAreaSchedule,
          directionTypeTitle, binding_doctorPersonalAreaToolbar, imageView11, imageView15, imageView18,
          textView16, textView19, textView20, textView31, textView36, textView37);
    }
    // id holds the id whose lookup failed. It is turned into a name such as
    // "ru.elmenia.medcabinet:id/textView16" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only textView19 is absent, the lookups up to textView16 succeed, the break
    // leaves id at R.id.textView19, and that id's resource name is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
