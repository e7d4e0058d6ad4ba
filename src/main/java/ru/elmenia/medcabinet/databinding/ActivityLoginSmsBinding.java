/*
 * Gives typed access to the views of the activity_login_sms layout. It mixes platform widgets with
 * project components such as PhoneInput, FioComponent, DateComponentView and the common Toolbar.
 * The inflate overloads build the tree and pass it to bind, which resolves every field by its own
 * id in declaration order and hands the results to the private constructor. There are no included
 * layouts here, so no nested bindings: each field is a direct view reference. A null lookup stops
 * bind at once and throws with that id's resource name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.common.views.field.FioComponent;
import ru.elmenia.common.views.field.PhoneInput;
import ru.elmenia.medcabinet.R;

public final class ActivityLoginSmsBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final DateComponentView editDate;

  @NonNull
  public final ConstraintLayout editDateContainer;

  @NonNull
  public final FioComponent editFirstName;

  /**
   * editFirstName, editLastName and editThirdName share the FioComponent type and differ only by
   * id, so swapping their ids in the layout would still bind without error.
   */
  @NonNull
  public final FioComponent editLastName;

  @NonNull
  public final FioComponent editThirdName;

  @NonNull
  public final FrameLayout frameLayout5;

  @NonNull
  public final LinearLayout layoutPatientData;

  @NonNull
  public final ConstraintLayout llAllData;

  @NonNull
  public final PhoneInput phoneInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * The type is the Toolbar imported from ru.elmenia.common.views, not the platform or AppCompat
   * widget, so the layout must use that class at this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitlePhone;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityLoginSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull DateComponentView editDate,
      @NonNull ConstraintLayout editDateContainer, @NonNull FioComponent editFirstName,
      @NonNull FioComponent editLastName, @NonNull FioComponent editThirdName,
      @NonNull FrameLayout frameLayout5, @NonNull LinearLayout layoutPatientData,
      @NonNull ConstraintLayout llAllData, @NonNull PhoneInput phoneInput,
      @NonNull ProgressBar progress, @NonNull NestedScrollView scrollLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitlePhone) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editDate = editDate;
    this.editDateContainer = editDateContainer;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.editThirdName = editThirdName;
    this.frameLayout5 = frameLayout5;
    this.layoutPatientData = layoutPatientData;
    this.llAllData = llAllData;
    this.phoneInput = phoneInput;
    this.progress = progress;
    this.scrollLayout = scrollLayout;
    this.toolbar = toolbar;
    this.tvTitlePhone = tvTitlePhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true the root is added by addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSmsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null, so when several views are absent
      // only the earliest, starting with btnSend, is reported.
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editDate;
      // The assignment casts to the declared type, so a view of another class at this id fails
      // with ClassCastException rather than at the null check.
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
      FioComponent editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.editLastName;
      FioComponent editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.editThirdName;
      FioComponent editThirdName = ViewBindings.findChildViewById(rootView, id);
      if (editThirdName == null) {
        break missingId;
      }

      id = R.id.frameLayout5;
      FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout5 == null) {
        break missingId;
      }

      id = R.id.layoutPatientData;
      LinearLayout layoutPatientData = ViewBindings.findChildViewById(rootView, id);
      if (layoutPatientData == null) {
        break missingId;
      }

      id = R.id.llAllData;
      ConstraintLayout llAllData = ViewBindings.findChildViewById(rootView, id);
      if (llAllData == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      PhoneInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitlePhone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout, even though
      // all children were already found.
      return new ActivityLoginSmsBinding((ConstraintLayout) rootView, btnSend, editDate,
          editDateContainer, editFirstName, editLastName, editThirdName, frameLayout5,
          layoutPatientData, llAllData, phoneInput, progress, scrollLayout, toolbar, tvTitlePhone);
    }
    // id holds the failed lookup, and the message carries its resource name. For example, a
    // missing tvTitlePhone is reported only after every view checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
