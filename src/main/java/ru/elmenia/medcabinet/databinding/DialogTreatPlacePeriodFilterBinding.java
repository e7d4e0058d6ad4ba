/*
 * Gives typed access to the period filter dialog layout: three cards, three radio buttons, a close
 * icon, a content container and a title, under a ConstraintLayout root. inflate returns a detached
 * root by default or adds it to a given parent. bind resolves nine ids in field order, returning a
 * binding only when all are found and otherwise throwing with the first missing id's resource
 * name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class DialogTreatPlacePeriodFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three cards and the three radio buttons are separate fields with no link between them
   * here; any pairing of a card with its radio button, or any checked-state logic, is up to the
   * caller.
   */
  @NonNull
  public final MaterialCardView cvFor3Month;

  @NonNull
  public final MaterialCardView cvFor6Month;

  @NonNull
  public final MaterialCardView cvForCustomPeriod;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final MaterialRadioButton rbFor3Month;

  @NonNull
  public final MaterialRadioButton rbFor6Month;

  @NonNull
  public final MaterialRadioButton rbForCustomPeriod;

  @NonNull
  public final MaterialTextView tvTitle;

  private DialogTreatPlacePeriodFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvFor3Month, @NonNull MaterialCardView cvFor6Month,
      @NonNull MaterialCardView cvForCustomPeriod, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llContent, @NonNull MaterialRadioButton rbFor3Month,
      @NonNull MaterialRadioButton rbFor6Month, @NonNull MaterialRadioButton rbForCustomPeriod,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.cvFor3Month = cvFor3Month;
    this.cvFor6Month = cvFor6Month;
    this.cvForCustomPeriod = cvForCustomPeriod;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rbFor3Month = rbFor3Month;
    this.rbFor6Month = rbFor6Month;
    this.rbForCustomPeriod = rbForCustomPeriod;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTreatPlacePeriodFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root comes back on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTreatPlacePeriodFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's own root for bind; attaching, if
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_treat_place_period_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTreatPlacePeriodFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Each lookup leaves the block on failure, so at most one id is reported even if several
      // views are absent.
      MaterialCardView cvFor3Month = ViewBindings.findChildViewById(rootView, R.id.cvFor3Month);
      if (cvFor3Month == null) {
        id = R.id.cvFor3Month;
        break missingId;
      }

      MaterialCardView cvFor6Month = ViewBindings.findChildViewById(rootView, R.id.cvFor6Month);
      if (cvFor6Month == null) {
        id = R.id.cvFor6Month;
        break missingId;
      }

      MaterialCardView cvForCustomPeriod = ViewBindings.findChildViewById(rootView, R.id.cvForCustomPeriod);
      if (cvForCustomPeriod == null) {
        id = R.id.cvForCustomPeriod;
        break missingId;
      }

      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        id = R.id.ivClose;
        break missingId;
      }

      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, R.id.llContent);
      if (llContent == null) {
        id = R.id.llContent;
        break missingId;
      }

      // The radio buttons are looked up after the cards, close icon and container; e.g. if ivClose
      // and rbFor6Month are both missing, the message names ivClose.
      MaterialRadioButton rbFor3Month = ViewBindings.findChildViewById(rootView, R.id.rbFor3Month);
      if (rbFor3Month == null) {
        id = R.id.rbFor3Month;
        break missingId;
      }

      MaterialRadioButton rbFor6Month = ViewBindings.findChildViewById(rootView, R.id.rbFor6Month);
      if (rbFor6Month == null) {
        id = R.id.rbFor6Month;
        break missingId;
      }

      MaterialRadioButton rbForCustomPeriod = ViewBindings.findChildViewById(rootView, R.id.rbForCustomPeriod);
      if (rbForCustomPeriod == null) {
        id = R.id.rbForCustomPeriod;
        break missingId;
      }

      // tvTitle is the last id checked, so it is reported only when the eight views before it were
      // all found.
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The root is cast only after all nine lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new DialogTreatPlacePeriodFilterBinding((ConstraintLayout) rootView, cvFor3Month,
          cvFor6Month, cvForCustomPeriod, ivClose, llContent, rbFor3Month, rbFor6Month,
          rbForCustomPeriod, tvTitle);
    }
    // Produces a name such as "ru.elmenia.medcabinet:id/cvFor3Month" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
