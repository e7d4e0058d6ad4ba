/*
 * Holds typed references to the views of the activity_pin layout. Either inflate overload inflates
 * the layout without attaching it, attaches it by hand when asked, and passes the root to bind.
 * bind looks up each required view by id in a fixed order and builds the binding only when all of
 * them are found. The first missing view stops the lookups and throws NullPointerException naming
 * that id's resource. So a layout lacking any keypad key, dot, text, toolbar or the progress view
 * fails at bind time rather than later.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.medcabinet.R;

/**
 * Typed references to the views of activity_pin: the code dots, the keypad, the texts above it and
 * the two toolbars (edit mode and the plain one).
 */
public final class ActivityPinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten digit keys are typed as TextView, not Button.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final TextView btnForgotCode;

  /**
   * Unlike the digit keys, the remove key is an image view.
   */
  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final AppCompatImageView dot1;

  @NonNull
  public final AppCompatImageView dot2;

  @NonNull
  public final AppCompatImageView dot3;

  @NonNull
  public final AppCompatImageView dot4;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final LinearLayout llOldToolbar;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView nameUser;

  /**
   * This is ru.elmenia.common.views.Toolbar, not the platform or AppCompat toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * viewProgress only has to exist, and bind checks nothing inside it.
   */
  @NonNull
  public final FrameLayout viewProgress;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null.
   */
  private ActivityPinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn0, @NonNull TextView btn1, @NonNull TextView btn2, @NonNull TextView btn3, @NonNull TextView btn4, @NonNull TextView btn5, @NonNull TextView btn6, @NonNull TextView btn7, @NonNull TextView btn8, @NonNull TextView btn9, @NonNull TextView btnForgotCode, @NonNull AppCompatImageView btnRemove, @NonNull AppCompatImageView dot1, @NonNull AppCompatImageView dot2, @NonNull AppCompatImageView dot3, @NonNull AppCompatImageView dot4, @NonNull TextView extraText, @NonNull LinearLayout llOldToolbar, @NonNull TextView mainText, @NonNull TextView nameUser, @NonNull Toolbar toolbar, @NonNull FrameLayout viewProgress) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnForgotCode = btnForgotCode;
    this.btnRemove = btnRemove;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.extraText = extraText;
    this.llOldToolbar = llOldToolbar;
    this.mainText = mainText;
    this.nameUser = nameUser;
    this.toolbar = toolbar;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build layout params from,
    // so the caller or the container's defaults decide its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root get layout params from it without attaching it
    // yet.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.btn0;
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnForgotCode;
      TextView btnForgotCode = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotCode == null) {
        break missingId;
      }

      // findChildViewById returns whatever type is asked for, so a view of another class under
      // this id fails here with ClassCastException, not with the missing-view error.
      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.dot1;
      AppCompatImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      AppCompatImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      AppCompatImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      AppCompatImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.llOldToolbar;
      LinearLayout llOldToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llOldToolbar == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.nameUser;
      TextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Lookups search the children of the root, so the root itself never matches an id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      FrameLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even though every
      // view was found.
      return new ActivityPinBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnForgotCode, btnRemove, dot1, dot2, dot3, dot4, extraText, llOldToolbar, mainText, nameUser, toolbar, viewProgress);
    }
    // getResourceName gives the full package:type/entry form, e.g. a missing dot4 is reported as
    // an id ending in id/dot4 rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
