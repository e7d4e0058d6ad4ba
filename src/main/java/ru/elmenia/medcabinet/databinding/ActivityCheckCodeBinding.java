/*
 * Gives typed access to every view of the activity_check_code layout, so callers reach each widget
 * through a final field instead of looking it up by id. Callers usually start at inflate, which
 * creates the layout and passes its root to bind; bind can also be called on a root that is
 * already inflated. bind looks up each required child in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, otherwise it passes every view to the
 * private constructor, so a returned binding never holds a null field.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.common.views.field.SmsCodeView;
import ru.elmenia.medcabinet.R;

public final class ActivityCheckCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRegistrationComplete;

  @NonNull
  public final ConstraintLayout clCheckCodeContent;

  @NonNull
  public final MainEditText editEmailCode;

  @NonNull
  public final TextInputLayout editEmailCodeContainer;

  @NonNull
  public final MainEditText editNewPassword;

  @NonNull
  public final MainEditText editNewPasswordRepeat;

  /**
   * Held as a ViewLoadingBinding rather than a View, so the views inside the loading layout are
   * reached through this object.
   */
  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final SmsCodeView smsCodeView;

  @NonNull
  public final MaterialTextView textEmailDescription;

  @NonNull
  public final TextView textEmailSpam;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextInputLayout tilNewPasswordConfirm;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ActivityCheckCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRegistrationComplete,
      @NonNull ConstraintLayout clCheckCodeContent, @NonNull MainEditText editEmailCode,
      @NonNull TextInputLayout editEmailCodeContainer, @NonNull MainEditText editNewPassword,
      @NonNull MainEditText editNewPasswordRepeat, @NonNull ViewLoadingBinding loading,
      @NonNull AppBarLayout mainAppbar, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull Toolbar mainToolbar, @NonNull NestedScrollView scrollLayout,
      @NonNull SmsCodeView smsCodeView, @NonNull MaterialTextView textEmailDescription,
      @NonNull TextView textEmailSpam, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextInputLayout tilNewPassword, @NonNull TextInputLayout tilNewPasswordConfirm) {
    this.rootView = rootView;
    this.btnRegistrationComplete = btnRegistrationComplete;
    this.clCheckCodeContent = clCheckCodeContent;
    this.editEmailCode = editEmailCode;
    this.editEmailCodeContainer = editEmailCodeContainer;
    this.editNewPassword = editNewPassword;
    this.editNewPasswordRepeat = editNewPasswordRepeat;
    this.loading = loading;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.mainToolbar = mainToolbar;
    this.scrollLayout = scrollLayout;
    this.smsCodeView = smsCodeView;
    this.textEmailDescription = textEmailDescription;
    this.textEmailSpam = textEmailSpam;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.tilNewPassword = tilNewPassword;
    this.tilNewPasswordConfirm = tilNewPasswordConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root even when a parent is given,
    // and the parent only supplies layout parameters; with true it would return the parent, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_check_code, parent, false);
    // Attaching happens by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckCodeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, and the message
    // below names exactly that view.
    int id;
    // Lookups run in order and the first null breaks out of this labeled block, so only the first
    // missing id is reported even if several are absent; reaching the end returns the binding and
    // skips the throw.
    missingId: {
      id = R.id.btnRegistrationComplete;
      // findChildViewById searches only the views below rootView and returns null when nothing
      // matches; a view with this id but of another type throws ClassCastException at this
      // assignment.
      MaterialButton btnRegistrationComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationComplete == null) {
        break missingId;
      }

      // Taken from the root directly because the lookup helper never returns the root itself; this
      // cast and the one at the constructor call throw ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clCheckCodeContent = (ConstraintLayout) rootView;

      id = R.id.editEmailCode;
      MainEditText editEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.id.editEmailCodeContainer;
      TextInputLayout editEmailCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (editEmailCodeContainer == null) {
        break missingId;
      }

      id = R.id.editNewPassword;
      MainEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.editNewPasswordRepeat;
      MainEditText editNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.loading;
      // Fetched as a plain View and null-checked before ViewLoadingBinding wraps it, so a missing
      // loading view is reported under this id.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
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
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.smsCodeView;
      SmsCodeView smsCodeView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeView == null) {
        break missingId;
      }

      id = R.id.textEmailDescription;
      MaterialTextView textEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmailDescription == null) {
        break missingId;
      }

      id = R.id.textEmailSpam;
      TextView textEmailSpam = ViewBindings.findChildViewById(rootView, id);
      if (textEmailSpam == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPasswordConfirm;
      TextInputLayout tilNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPasswordConfirm == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; with three MainEditText, three
      // TextInputLayout and three TextView parameters, a swap would still compile and bind the
      // wrong widgets.
      return new ActivityCheckCodeBinding((ConstraintLayout) rootView, btnRegistrationComplete,
          clCheckCodeContent, editEmailCode, editEmailCodeContainer, editNewPassword,
          editNewPasswordRepeat, binding_loading, mainAppbar, mainCollapsing, mainToolbar,
          scrollLayout, smsCodeView, textEmailDescription, textEmailSpam, textView15, textView16,
          tilNewPassword, tilNewPasswordConfirm);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // editNewPassword gives a message ending in id/editNewPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
