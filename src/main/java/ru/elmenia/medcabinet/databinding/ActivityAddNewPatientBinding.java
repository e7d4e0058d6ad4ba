/*
 * View binding for the activity_add_new_patient layout: 24 required views plus a nested binding
 * for the toolbar include, all held in final public fields. inflate builds the tree from the
 * layout and hands its root to bind. bind looks each view up by id in field order, binds the
 * toolbar include through LayoutToolbarBinding, and only then calls the private constructor.
 * Either every field is set or bind throws, so callers can use the fields without null checks.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class ActivityAddNewPatientBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, whose return type is
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so the view with this id may be a TextView or any subclass; a view of an
   * unrelated type fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final MaterialCardView cardFemale;

  @NonNull
  public final MaterialCardView cardMale;

  @NonNull
  public final LinearLayout containerCards;

  @NonNull
  public final DateComponentView editDate;

  /**
   * The date field's container is typed ConstraintLayout, unlike the TextInputLayout containers
   * below, so it cannot be handled as a TextInputLayout.
   */
  @NonNull
  public final ConstraintLayout editDateContainer;

  /**
   * From here to editThirdNameContainer, each MainEditText field is paired with a TextInputLayout
   * field. The two are looked up separately, so if either one is missing, bind fails.
   */
  @NonNull
  public final MainEditText editFirstName;

  @NonNull
  public final TextInputLayout editFirstNameContainer;

  @NonNull
  public final MainEditText editLastName;

  @NonNull
  public final TextInputLayout editLastNameContainer;

  @NonNull
  public final MainEditText editNumber;

  @NonNull
  public final TextInputLayout editNumberContainer;

  @NonNull
  public final MainEditText editSNILS;

  @NonNull
  public final TextInputLayout editSNILSContainer;

  @NonNull
  public final MainEditText editSeries;

  @NonNull
  public final TextInputLayout editSeriesContainer;

  @NonNull
  public final MainEditText editThirdName;

  @NonNull
  public final TextInputLayout editThirdNameContainer;

  @NonNull
  public final AppCompatImageView imgFemale;

  @NonNull
  public final AppCompatImageView imgMale;

  @NonNull
  public final LinearLayout llBirthCertificate;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textMale;

  /**
   * Not a view but the binding of the toolbar include, so the toolbar's own views are reached
   * through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded; that is
   * what allows all fields to be NonNull.
   */
  private ActivityAddNewPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSend, @NonNull MaterialCardView cardFemale,
      @NonNull MaterialCardView cardMale, @NonNull LinearLayout containerCards,
      @NonNull DateComponentView editDate, @NonNull ConstraintLayout editDateContainer,
      @NonNull MainEditText editFirstName, @NonNull TextInputLayout editFirstNameContainer,
      @NonNull MainEditText editLastName, @NonNull TextInputLayout editLastNameContainer,
      @NonNull MainEditText editNumber, @NonNull TextInputLayout editNumberContainer,
      @NonNull MainEditText editSNILS, @NonNull TextInputLayout editSNILSContainer,
      @NonNull MainEditText editSeries, @NonNull TextInputLayout editSeriesContainer,
      @NonNull MainEditText editThirdName, @NonNull TextInputLayout editThirdNameContainer,
      @NonNull AppCompatImageView imgFemale, @NonNull AppCompatImageView imgMale,
      @NonNull LinearLayout llBirthCertificate, @NonNull NestedScrollView nestedScrollView2,
      @NonNull TextView textFemale, @NonNull TextView textMale,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.cardFemale = cardFemale;
    this.cardMale = cardMale;
    this.containerCards = containerCards;
    this.editDate = editDate;
    this.editDateContainer = editDateContainer;
    this.editFirstName = editFirstName;
    this.editFirstNameContainer = editFirstNameContainer;
    this.editLastName = editLastName;
    this.editLastNameContainer = editLastNameContainer;
    this.editNumber = editNumber;
    this.editNumberContainer = editNumberContainer;
    this.editSNILS = editSNILS;
    this.editSNILSContainer = editSNILSContainer;
    this.editSeries = editSeries;
    this.editSeriesContainer = editSeriesContainer;
    this.editThirdName = editThirdName;
    this.editThirdNameContainer = editThirdNameContainer;
    this.imgFemale = imgFemale;
    this.imgMale = imgMale;
    this.llBirthCertificate = llBirthCertificate;
    this.nestedScrollView2 = nestedScrollView2;
    this.textFemale = textFemale;
    this.textMale = textMale;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_new_patient, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewPatientBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups stop at the first absent view, so the error names only that id even when later views
    // are missing too.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cardFemale;
      MaterialCardView cardFemale = ViewBindings.findChildViewById(rootView, id);
      if (cardFemale == null) {
        break missingId;
      }

      id = R.id.cardMale;
      MaterialCardView cardMale = ViewBindings.findChildViewById(rootView, id);
      if (cardMale == null) {
        break missingId;
      }

      id = R.id.containerCards;
      LinearLayout containerCards = ViewBindings.findChildViewById(rootView, id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.editDate;
      DateComponentView editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.editDateContainer;
      ConstraintLayout editDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (editDateContainer == null) {
        break missingId;
      }

      id = R.id.editFirstName;
      MainEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.editFirstNameContainer;
      TextInputLayout editFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.editLastName;
      MainEditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.editLastNameContainer;
      TextInputLayout editLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameContainer == null) {
        break missingId;
      }

      id = R.id.editNumber;
      MainEditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.editNumberContainer;
      TextInputLayout editNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (editNumberContainer == null) {
        break missingId;
      }

      id = R.id.editSNILS;
      MainEditText editSNILS = ViewBindings.findChildViewById(rootView, id);
      if (editSNILS == null) {
        break missingId;
      }

      id = R.id.editSNILSContainer;
      TextInputLayout editSNILSContainer = ViewBindings.findChildViewById(rootView, id);
      if (editSNILSContainer == null) {
        break missingId;
      }

      id = R.id.editSeries;
      MainEditText editSeries = ViewBindings.findChildViewById(rootView, id);
      if (editSeries == null) {
        break missingId;
      }

      id = R.id.editSeriesContainer;
      TextInputLayout editSeriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (editSeriesContainer == null) {
        break missingId;
      }

      id = R.id.editThirdName;
      MainEditText editThirdName = ViewBindings.findChildViewById(rootView, id);
      if (editThirdName == null) {
        break missingId;
      }

      id = R.id.editThirdNameContainer;
      TextInputLayout editThirdNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editThirdNameContainer == null) {
        break missingId;
      }

      id = R.id.imgFemale;
      AppCompatImageView imgFemale = ViewBindings.findChildViewById(rootView, id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.imgMale;
      AppCompatImageView imgMale = ViewBindings.findChildViewById(rootView, id);
      if (imgMale == null) {
        break missingId;
      }

      id = R.id.llBirthCertificate;
      LinearLayout llBirthCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llBirthCertificate == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.textFemale;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.textMale;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      // The include is found as a plain View because its root type is decided by the included
      // layout; the include's id is carried by that root.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception from LayoutToolbarBinding.bind propagates out of this method unchanged,
      // before the constructor is reached.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // The layout root must be a ConstraintLayout or the cast throws ClassCastException. The
      // arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as the six MainEditText fields, so swapping two would still compile but bind the
      // wrong views.
      return new ActivityAddNewPatientBinding((ConstraintLayout) rootView, btnSend, cardFemale,
          cardMale, containerCards, editDate, editDateContainer, editFirstName,
          editFirstNameContainer, editLastName, editLastNameContainer, editNumber,
          editNumberContainer, editSNILS, editSNILSContainer, editSeries, editSeriesContainer,
          editThirdName, editThirdNameContainer, imgFemale, imgMale, llBirthCertificate,
          nestedScrollView2, textFemale, textMale, binding_toolbarLayout);
    }
    // getResourceName turns the integer id into its full name, such as package:id/editSNILS, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
