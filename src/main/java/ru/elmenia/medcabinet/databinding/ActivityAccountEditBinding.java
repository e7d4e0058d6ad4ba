/*
 * View binding for the activity_account_edit layout. inflate builds the view tree and passes its
 * root to bind, which looks up the scroll view, save button, email and name fields, phone input
 * and toolbar by id and stores them in final fields. Callers then reach these views through the
 * fields and getRoot instead of calling findViewById. bind either returns a binding with every
 * field set or throws, so no field is ever null.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.common.views.field.PhoneInput;
import ru.elmenia.medcabinet.R;

public final class ActivityAccountEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView accountScrollView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MainEditText editEmail;

  @NonNull
  public final MainEditText editName;

  @NonNull
  public final PhoneInput phoneInput;

  @NonNull
  public final AppToolbar toolbar;

  private ActivityAccountEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView accountScrollView, @NonNull MaterialButton btnSave,
      @NonNull MainEditText editEmail, @NonNull MainEditText editName,
      @NonNull PhoneInput phoneInput, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.accountScrollView = accountScrollView;
    this.btnSave = btnSave;
    this.editEmail = editEmail;
    this.editName = editName;
    this.phoneInput = phoneInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent only supplies layout params. Attaching is done by hand afterwards, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEditBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first absent view, so only that view's id is
    // reported even when several are missing.
    missingId: {
      id = R.id.accountScrollView;
      NestedScrollView accountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountScrollView == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editEmail;
      MainEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editName;
      MainEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      PhoneInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAccountEditBinding((ConstraintLayout) rootView, accountScrollView, btnSave,
          editEmail, editName, phoneInput, toolbar);
    }
    // getResourceName turns the integer id into its full name, such as package:id/btnSave, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
