/*
 * Binds the change-password screen: a save action, two MainEditText password fields with their
 * TextInputLayout wrappers, and a toolbar exposed as a nested LayoutToolbarBinding. Inflate
 * delegates to bind, which resolves each view by ID in turn and throws on the first that is
 * absent. A constructed instance therefore always has every field set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Nested binding for the toolbar view; its children are reached through it rather than through
   * this class.
   */
  @NonNull
  public final LayoutToolbarBinding changePasswordToolbarLayout;

  @NonNull
  public final MainEditText editNewPassword;

  @NonNull
  public final MainEditText editNewPasswordRepeat;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSave, @NonNull LayoutToolbarBinding changePasswordToolbarLayout,
      @NonNull MainEditText editNewPassword, @NonNull MainEditText editNewPasswordRepeat,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.changePasswordToolbarLayout = changePasswordToolbarLayout;
    this.editNewPassword = editNewPassword;
    this.editNewPasswordRepeat = editNewPasswordRepeat;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the root itself, not the parent. Attaching
    // follows manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup so that a break can report it.
    int id;
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.changePasswordToolbarLayout;
      View changePasswordToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordToolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is built right after the toolbar check, before the remaining fields
      // are looked up. If a later view such as textInputLayout2 is missing, this binding is
      // created and then dropped when the exception is thrown.
      LayoutToolbarBinding binding_changePasswordToolbarLayout = LayoutToolbarBinding.bind(changePasswordToolbarLayout);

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

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      // All six child lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnSave,
          binding_changePasswordToolbarLayout, editNewPassword, editNewPasswordRepeat,
          textInputLayout, textInputLayout2);
    }
    // Names the view whose lookup failed; an absent repeat field, for example, yields a message
    // ending in editNewPasswordRepeat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
