/*
 * Gathers the views of the barcode login layout into final fields of a single binding object, so
 * callers need no further id lookups. Both inflate overloads end in bind. bind searches for each
 * required child under the root, throws as soon as one is absent, and otherwise passes everything
 * to the private constructor. The toolbar child is not kept as a view; it is given to
 * LayoutToolbarBinding.bind, so this binding holds a nested binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class ActivityBarcodeAuthBinding implements ViewBinding {
  /**
   * Same object as clBarcodeAuthContent, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final ConstraintLayout clBarcodeAuthContent;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final MainEditText editLogin;

  @NonNull
  public final MainEditText editPassword;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final MaterialTextView textForgotPassword;

  @NonNull
  public final MaterialTextView textView25;

  /**
   * A nested binding built from the toolbar child, not the raw view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, after it has checked that every argument exists.
   */
  private ActivityBarcodeAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull ConstraintLayout clBarcodeAuthContent,
      @NonNull MaterialButton continueBtn, @NonNull MainEditText editLogin,
      @NonNull MainEditText editPassword, @NonNull LinearLayout linearLayout10,
      @NonNull MaterialTextView textForgotPassword, @NonNull MaterialTextView textView25,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clBarcodeAuthContent = clBarcodeAuthContent;
    this.continueBtn = continueBtn;
    this.editLogin = editLogin;
    this.editPassword = editPassword;
    this.linearLayout10 = linearLayout10;
    this.textForgotPassword = textForgotPassword;
    this.textView25 = textView25;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityBarcodeAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built; attaching is always false here and
    // done by hand below, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_barcode_auth, parent, false);
    // A parent is required whenever this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeAuthBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException here, after cancelBtn has already been found.
      ConstraintLayout clBarcodeAuthContent = (ConstraintLayout) rootView;

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.editLogin;
      MainEditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.editPassword;
      MainEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.textForgotPassword;
      MaterialTextView textForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.textView25;
      MaterialTextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's own checks run only after every earlier lookup here has passed.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityBarcodeAuthBinding((ConstraintLayout) rootView, cancelBtn,
          clBarcodeAuthContent, continueBtn, editLogin, editPassword, linearLayout10,
          textForgotPassword, textView25, binding_toolbarLayout);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, if
    // continueBtn is absent, the message ends with its resource name, such as id/continueBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
