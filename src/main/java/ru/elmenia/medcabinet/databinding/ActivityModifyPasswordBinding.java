/*
 * Gives typed references to the views of the password-change layout, so callers need no lookups of
 * their own. Both inflate overloads build R.layout.activity_modify_password and pass the root to
 * bind. bind finds each required child by id, wraps the included toolbar view in a
 * LayoutToolbarBinding and hands everything to the private constructor. If a required view is
 * absent, bind throws a NullPointerException that names it.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

/**
 * The constructor is private and every field is final, so instances come only from bind and their
 * references never change afterwards.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainEditText editNewPassword;

  @NonNull
  public final MainEditText editNewPasswordRepeat;

  /**
   * Binding for the included toolbar layout, built from the view found under
   * modify_password_toolbar rather than a raw view.
   */
  @NonNull
  public final LayoutToolbarBinding modifyPasswordToolbar;

  @NonNull
  public final Button saveBtn;

  /**
   * This is the same object as rootView: bind takes it by casting the root instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout scrollView3;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final MaterialTextView textView20;

  private ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainEditText editNewPassword, @NonNull MainEditText editNewPasswordRepeat,
      @NonNull LayoutToolbarBinding modifyPasswordToolbar, @NonNull Button saveBtn,
      @NonNull ConstraintLayout scrollView3, @NonNull TextInputLayout textInputLayout3,
      @NonNull TextInputLayout textInputLayout4, @NonNull MaterialTextView textView20) {
    this.rootView = rootView;
    this.editNewPassword = editNewPassword;
    this.editNewPasswordRepeat = editNewPasswordRepeat;
    this.modifyPasswordToolbar = modifyPasswordToolbar;
    this.saveBtn = saveBtn;
    this.scrollView3 = scrollView3;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; attaching is done
    // by addView below, which keeps the root passed to bind equal to the layout's own root rather
    // than the parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.editNewPassword;
      // findChildViewById searches the root's children, not the root itself. The generic return
      // fixes the static type, so a view with this id of another class fails with
      // ClassCastException at this assignment.
      MainEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.editNewPasswordRepeat;
      MainEditText editNewPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editNewPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.modify_password_toolbar;
      View modifyPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordToolbar == null) {
        break missingId;
      }
      // The sub-binding is made only after the toolbar view is known to be non-null, so
      // LayoutToolbarBinding.bind is never given null here.
      LayoutToolbarBinding binding_modifyPasswordToolbar = LayoutToolbarBinding.bind(modifyPasswordToolbar);

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Cast rather than looked up because the child search would not examine the root; a root of
      // another class throws ClassCastException here.
      ConstraintLayout scrollView3 = (ConstraintLayout) rootView;

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textView20;
      MaterialTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, editNewPassword,
          editNewPasswordRepeat, binding_modifyPasswordToolbar, saveBtn, scrollView3,
          textInputLayout3, textInputLayout4, textView20);
    }
    // id still holds the last id tried, so only the first missing view in lookup order is
    // reported, e.g. "ru.elmenia.medcabinet:id/saveBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
