/*
 * Binds the views of the SMS-code login layout to typed fields. inflate builds
 * R.layout.activity_login_sms_complete and passes its root to bind. bind looks up five required
 * child views by ID. If all are found, it wraps them with the root in a new instance; otherwise it
 * throws an exception that names the first ID it could not find. Callers use getRoot for the
 * screen's root view and the public fields for the children.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.Toolbar;
import ru.elmenia.common.views.field.SmsCodeView;
import ru.elmenia.medcabinet.R;

public final class ActivityLoginSmsCompleteBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because of the cast in bind, so getRoot can return it without another
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SmsCodeView smsCodeView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoginSmsCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSend, @NonNull FrameLayout layoutAction, @NonNull ProgressBar progress,
      @NonNull SmsCodeView smsCodeView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.layoutAction = layoutAction;
    this.progress = progress;
    this.smsCodeView = smsCodeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSmsCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSmsCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the layout's own root is returned rather than
    // the parent. The parent only supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_login_sms_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSmsCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first null result breaks out of the block with id still
    // holding that view's ID, which skips the return.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.smsCodeView;
      SmsCodeView smsCodeView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. This
      // can happen only after all five lookups succeed.
      return new ActivityLoginSmsCompleteBinding((ConstraintLayout) rootView, btnSend, layoutAction,
          progress, smsCodeView, toolbar);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing progress view
    // is reported by a name ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
