/*
 * Gives typed access to the views of the activity_login layout. The inflate overloads create the
 * tree and hand it to bind. bind looks up each required child in declaration order, builds the
 * included loading layout into its own binding, and passes everything to the private constructor.
 * If any lookup returns null, bind stops at once and throws with the resource name of that id. One
 * missing or renamed view in the layout therefore makes the whole binding fail rather than leaving
 * a null field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.login.view.LoginCardButton;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout root. bind receives it and casts it, so it is also the object held in
   * clLoginScreen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding always points at the
   * views of the tree it was built from.
   */
  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final LoginCardButton btnSignInEsia;

  @NonNull
  public final LoginCardButton btnSignInQr;

  @NonNull
  public final LoginCardButton btnSignInSms;

  @NonNull
  public final MaterialCardView btnSignRzhdESIA;

  @NonNull
  public final ConstraintLayout clAuthType;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by id: bind assigns the root view itself here, so clLoginScreen and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout clLoginScreen;

  @NonNull
  public final ConstraintLayout clOtherAuth;

  @NonNull
  public final ConstraintLayout clSignUp;

  @NonNull
  public final MaterialCardView cvEmployeeType;

  @NonNull
  public final MaterialCardView cvPatientType;

  @NonNull
  public final MainEditText etClinicUrl;

  @NonNull
  public final MainEditText etLogin;

  @NonNull
  public final MainEditText etPassword;

  @NonNull
  public final AppCompatImageView ivClinicLogo;

  /**
   * Holds the binding of the included loading layout rather than its root View; its inner views
   * are reached through that binding.
   */
  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextInputLayout tilClinicUrl;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final MaterialTextView tvClinicLabel;

  @NonNull
  public final MaterialTextView tvEmployeeType;

  @NonNull
  public final MaterialTextView tvForgotPassword;

  @NonNull
  public final MaterialTextView tvOrOtherAuth;

  @NonNull
  public final MaterialTextView tvPatientType;

  @NonNull
  public final MaterialTextView tvPrivacyPolicy;

  @NonNull
  public final MaterialTextView tvSignUpAction;

  @NonNull
  public final MaterialTextView tvSignUpHint;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before it gets here.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignIn, @NonNull LoginCardButton btnSignInEsia,
      @NonNull LoginCardButton btnSignInQr, @NonNull LoginCardButton btnSignInSms,
      @NonNull MaterialCardView btnSignRzhdESIA, @NonNull ConstraintLayout clAuthType,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLoginScreen,
      @NonNull ConstraintLayout clOtherAuth, @NonNull ConstraintLayout clSignUp,
      @NonNull MaterialCardView cvEmployeeType, @NonNull MaterialCardView cvPatientType,
      @NonNull MainEditText etClinicUrl, @NonNull MainEditText etLogin,
      @NonNull MainEditText etPassword, @NonNull AppCompatImageView ivClinicLogo,
      @NonNull ViewLoadingBinding loading, @NonNull NestedScrollView nsvContent,
      @NonNull TextInputLayout tilClinicUrl, @NonNull TextInputLayout tilLogin,
      @NonNull TextInputLayout tilPassword, @NonNull MaterialTextView tvClinicLabel,
      @NonNull MaterialTextView tvEmployeeType, @NonNull MaterialTextView tvForgotPassword,
      @NonNull MaterialTextView tvOrOtherAuth, @NonNull MaterialTextView tvPatientType,
      @NonNull MaterialTextView tvPrivacyPolicy, @NonNull MaterialTextView tvSignUpAction,
      @NonNull MaterialTextView tvSignUpHint) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnSignInEsia = btnSignInEsia;
    this.btnSignInQr = btnSignInQr;
    this.btnSignInSms = btnSignInSms;
    this.btnSignRzhdESIA = btnSignRzhdESIA;
    this.clAuthType = clAuthType;
    this.clContent = clContent;
    this.clLoginScreen = clLoginScreen;
    this.clOtherAuth = clOtherAuth;
    this.clSignUp = clSignUp;
    this.cvEmployeeType = cvEmployeeType;
    this.cvPatientType = cvPatientType;
    this.etClinicUrl = etClinicUrl;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.ivClinicLogo = ivClinicLogo;
    this.loading = loading;
    this.nsvContent = nsvContent;
    this.tilClinicUrl = tilClinicUrl;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
    this.tvClinicLabel = tvClinicLabel;
    this.tvEmployeeType = tvEmployeeType;
    this.tvForgotPassword = tvForgotPassword;
    this.tvOrOtherAuth = tvOrOtherAuth;
    this.tvPatientType = tvPatientType;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSignUpAction = tvSignUpAction;
    this.tvSignUpHint = tvSignUpHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToParent true the root is added
    // afterwards by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.btnSignIn;
      // The result is assigned to the declared type, so a view of another class at this id fails
      // with ClassCastException here rather than reaching the null check.
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignInEsia;
      // LoginCardButton is a project view class, so the layout must declare that class, or a
      // subclass, at these ids for the assignment to succeed.
      LoginCardButton btnSignInEsia = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInEsia == null) {
        break missingId;
      }

      id = R.id.btnSignInQr;
      LoginCardButton btnSignInQr = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInQr == null) {
        break missingId;
      }

      id = R.id.btnSignInSms;
      LoginCardButton btnSignInSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInSms == null) {
        break missingId;
      }

      id = R.id.btnSignRzhdESIA;
      MaterialCardView btnSignRzhdESIA = ViewBindings.findChildViewById(rootView, id);
      if (btnSignRzhdESIA == null) {
        break missingId;
      }

      id = R.id.clAuthType;
      ConstraintLayout clAuthType = ViewBindings.findChildViewById(rootView, id);
      if (clAuthType == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The root itself is used here with no lookup and no null check, and id is left unchanged. A
      // root that is not a ConstraintLayout fails on this cast with ClassCastException.
      ConstraintLayout clLoginScreen = (ConstraintLayout) rootView;

      id = R.id.clOtherAuth;
      ConstraintLayout clOtherAuth = ViewBindings.findChildViewById(rootView, id);
      if (clOtherAuth == null) {
        break missingId;
      }

      id = R.id.clSignUp;
      ConstraintLayout clSignUp = ViewBindings.findChildViewById(rootView, id);
      if (clSignUp == null) {
        break missingId;
      }

      id = R.id.cvEmployeeType;
      MaterialCardView cvEmployeeType = ViewBindings.findChildViewById(rootView, id);
      if (cvEmployeeType == null) {
        break missingId;
      }

      id = R.id.cvPatientType;
      MaterialCardView cvPatientType = ViewBindings.findChildViewById(rootView, id);
      if (cvPatientType == null) {
        break missingId;
      }

      id = R.id.etClinicUrl;
      MainEditText etClinicUrl = ViewBindings.findChildViewById(rootView, id);
      if (etClinicUrl == null) {
        break missingId;
      }

      id = R.id.etLogin;
      MainEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      MainEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivClinicLogo;
      AppCompatImageView ivClinicLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivClinicLogo == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included layout is fetched as a plain View, because its binding class, not a widget
      // type, represents it.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Binding the included layout here means a view missing inside it throws from
      // ViewLoadingBinding.bind before nsvContent and the later views are even checked.
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tilClinicUrl;
      // The TextInputLayout views are resolved by their own ids, independently of the MainEditText
      // views found earlier; bind does not derive one from the other.
      TextInputLayout tilClinicUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilClinicUrl == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvClinicLabel;
      MaterialTextView tvClinicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvClinicLabel == null) {
        break missingId;
      }

      id = R.id.tvEmployeeType;
      MaterialTextView tvEmployeeType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeType == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      MaterialTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvOrOtherAuth;
      MaterialTextView tvOrOtherAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvOrOtherAuth == null) {
        break missingId;
      }

      id = R.id.tvPatientType;
      MaterialTextView tvPatientType = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientType == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      MaterialTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSignUpAction;
      MaterialTextView tvSignUpAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpAction == null) {
        break missingId;
      }

      // Last required view. Reaching the constructor below means every lookup returned non-null.
      id = R.id.tvSignUpHint;
      MaterialTextView tvSignUpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpHint == null) {
        break missingId;
      }

      // The root was already cast for clLoginScreen, so by this point the cast cannot fail, and
      // the same object fills both the root and clLoginScreen.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnSignIn, btnSignInEsia,
          btnSignInQr, btnSignInSms, btnSignRzhdESIA, clAuthType, clContent, clLoginScreen,
          clOtherAuth, clSignUp, cvEmployeeType, cvPatientType, etClinicUrl, etLogin, etPassword,
          ivClinicLogo, binding_loading, nsvContent, tilClinicUrl, tilLogin, tilPassword,
          tvClinicLabel, tvEmployeeType, tvForgotPassword, tvOrOtherAuth, tvPatientType,
          tvPrivacyPolicy, tvSignUpAction, tvSignUpHint);
    }
    // id holds the lookup that failed, and getResourceName expands it to the full
    // package:type/name form for the message. For example, a missing tvSignUpHint is reported only
    // after all earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
