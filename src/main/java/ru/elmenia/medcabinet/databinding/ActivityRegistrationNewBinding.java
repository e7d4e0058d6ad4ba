/*
 * Gives typed access to every view of the new-registration layout. These include name, email,
 * SNILS, date and phone inputs, female and male cards with images and labels, agreement and
 * contact checkboxes, a continue button, a collapsing app bar with its toolbar, a scroll view and
 * an included loading layout. Either inflate overload creates the tree from
 * R.layout.activity_registration_new and passes the root to bind. bind looks up thirty-one child
 * ids one after another and stops at the first absent one, throwing with its resource name. It
 * calls the private constructor only when all of them are found, so every public field of a
 * returned binding is non-null.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.common.views.field.PhoneInput;
import ru.elmenia.medcabinet.R;

public final class ActivityRegistrationNewBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; bind casts the inflated root to
   * CoordinatorLayout before it is stored here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialCardView cardFemale;

  @NonNull
  public final MaterialCardView cardMale;

  @NonNull
  public final CheckBox checkAgreement;

  @NonNull
  public final CheckBox checkPhone;

  @NonNull
  public final CheckBox checkSMS;

  @NonNull
  public final LinearLayout containerCards;

  @NonNull
  public final DateComponentView editDate;

  /**
   * Paired by name with editDate, but typed as LinearLayoutCompat, whereas the other name-paired
   * holders are TextInputLayout.
   */
  @NonNull
  public final LinearLayoutCompat editDateContainer;

  @NonNull
  public final MainEditText editEmail;

  @NonNull
  public final TextInputLayout editEmailContainer;

  @NonNull
  public final MainEditText editFirstName;

  @NonNull
  public final TextInputLayout editFirstNameContainer;

  @NonNull
  public final MainEditText editLastName;

  @NonNull
  public final TextInputLayout editLastNameContainer;

  /**
   * The phone entry is held only as this PhoneInput; unlike the other text inputs there is no
   * separate editPhone field beside its container.
   */
  @NonNull
  public final PhoneInput editPhoneContainer;

  @NonNull
  public final MainEditText editSNILS;

  @NonNull
  public final TextInputLayout editSNILSContainer;

  @NonNull
  public final MainEditText editThirdName;

  @NonNull
  public final TextInputLayout editThirdNameContainer;

  @NonNull
  public final AppCompatImageView imgFemale;

  @NonNull
  public final AppCompatImageView imgMale;

  /**
   * A nested binding for the included loading layout; its child views are reached through it, not
   * through fields here.
   */
  @NonNull
  public final ViewLoadingBinding loading;

  /**
   * Bound from R.id.main_appbar: underscore ids become camelCase fields, as also for
   * mainCollapsing and mainToolbar.
   */
  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  /**
   * Written with its full name; this is the AppCompat Toolbar, a different class from the
   * ru.elmenia.common.views.Toolbar used by ActivityReceiptsBinding.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final TextView textCheckAgreement;

  @NonNull
  public final TextView textFemale;

  @NonNull
  public final TextView textMale;

  /**
   * Only bind calls this, passing arguments by position. Five MainEditText, five TextInputLayout,
   * three CheckBox and three TextView parameters share types, so swapping two of them still
   * compiles but binds the wrong views.
   */
  private ActivityRegistrationNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout agreementLayout, @NonNull MaterialButton btnContinue,
      @NonNull MaterialCardView cardFemale, @NonNull MaterialCardView cardMale,
      @NonNull CheckBox checkAgreement, @NonNull CheckBox checkPhone, @NonNull CheckBox checkSMS,
      @NonNull LinearLayout containerCards, @NonNull DateComponentView editDate,
      @NonNull LinearLayoutCompat editDateContainer, @NonNull MainEditText editEmail,
      @NonNull TextInputLayout editEmailContainer, @NonNull MainEditText editFirstName,
      @NonNull TextInputLayout editFirstNameContainer, @NonNull MainEditText editLastName,
      @NonNull TextInputLayout editLastNameContainer, @NonNull PhoneInput editPhoneContainer,
      @NonNull MainEditText editSNILS, @NonNull TextInputLayout editSNILSContainer,
      @NonNull MainEditText editThirdName, @NonNull TextInputLayout editThirdNameContainer,
      @NonNull AppCompatImageView imgFemale, @NonNull AppCompatImageView imgMale,
      @NonNull ViewLoadingBinding loading, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull androidx.appcompat.widget.Toolbar mainToolbar,
      @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textCheckAgreement,
      @NonNull TextView textFemale, @NonNull TextView textMale) {
    // Assignments only; the binding does no further setup, so listeners and initial state are left
    // to the caller.
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.btnContinue = btnContinue;
    this.cardFemale = cardFemale;
    this.cardMale = cardMale;
    this.checkAgreement = checkAgreement;
    this.checkPhone = checkPhone;
    this.checkSMS = checkSMS;
    this.containerCards = containerCards;
    this.editDate = editDate;
    this.editDateContainer = editDateContainer;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.editFirstName = editFirstName;
    this.editFirstNameContainer = editFirstNameContainer;
    this.editLastName = editLastName;
    this.editLastNameContainer = editLastNameContainer;
    this.editPhoneContainer = editPhoneContainer;
    this.editSNILS = editSNILS;
    this.editSNILSContainer = editSNILSContainer;
    this.editThirdName = editThirdName;
    this.editThirdNameContainer = editThirdNameContainer;
    this.imgFemale = imgFemale;
    this.imgMale = imgMale;
    this.loading = loading;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainToolbar = mainToolbar;
    this.nestedScrollView2 = nestedScrollView2;
    this.textCheckAgreement = textCheckAgreement;
    this.textFemale = textFemale;
    this.textMale = textMale;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers get its methods
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root, which bind needs, instead
    // of parent. When attachToParent is true the root is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_registration_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree that was already inflated from this layout. rootView itself must be the
   * CoordinatorLayout root, because lookups search its descendants and the root is cast.
   */
  @NonNull
  public static ActivityRegistrationNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names; this order alone decides which id
      // appears in the exception when several are absent.
      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.checkAgreement;
      CheckBox checkAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkAgreement == null) {
        break missingId;
      }

      id = R.id.checkPhone;
      CheckBox checkPhone = ViewBindings.findChildViewById(rootView, id);
      if (checkPhone == null) {
        break missingId;
      }

      id = R.id.checkSMS;
      CheckBox checkSMS = ViewBindings.findChildViewById(rootView, id);
      if (checkSMS == null) {
        break missingId;
      }

      id = R.id.containerCards;
      LinearLayout containerCards = ViewBindings.findChildViewById(rootView, id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.editDate;
      // findChildViewById is generic and takes its type from this declaration. A view of another
      // class under this id fails with ClassCastException here instead of reaching the null check;
      // the same holds for each typed lookup.
      DateComponentView editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.editDateContainer;
      LinearLayoutCompat editDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (editDateContainer == null) {
        break missingId;
      }

      id = R.id.editEmail;
      MainEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      // Each text field and its TextInputLayout holder are looked up separately and both must
      // exist, so removing either id from the layout makes bind throw.
      id = R.id.editEmailContainer;
      TextInputLayout editEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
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

      id = R.id.editPhoneContainer;
      PhoneInput editPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneContainer == null) {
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

      id = R.id.loading;
      // The include is located by its include id as a plain View, since only its root is needed to
      // bind the nested layout.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // ViewLoadingBinding.bind runs before main_appbar and the later ids are checked, so a view
      // missing inside the include is reported first, and any exception it throws propagates from
      // here.
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      androidx.appcompat.widget.Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.textCheckAgreement;
      TextView textCheckAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textCheckAgreement == null) {
        break missingId;
      }

      id = R.id.textFemale;
      TextView textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      // Last lookup; once it passes, every id has been found.
      id = R.id.textMale;
      TextView textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; the argument list must keep the constructor's
      // parameter order.
      return new ActivityRegistrationNewBinding((CoordinatorLayout) rootView, agreementLayout,
          btnContinue, cardFemale, cardMale, checkAgreement, checkPhone, checkSMS, containerCards,
          editDate, editDateContainer, editEmail, editEmailContainer, editFirstName,
          editFirstNameContainer, editLastName, editLastNameContainer, editPhoneContainer,
          editSNILS, editSNILSContainer, editThirdName, editThirdNameContainer, imgFemale, imgMale,
          binding_loading, mainAppbar, mainCollapsing, mainToolbar, nestedScrollView2,
          textCheckAgreement, textFemale, textMale);
    }
    // Reached only by a break, with id holding the first absent view. getResourceName gives a name
    // of the form package:id/entry, so the message shows the layout id, such as one ending in
    // id/main_appbar rather than the field name mainAppbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
