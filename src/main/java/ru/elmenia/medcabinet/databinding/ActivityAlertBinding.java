/*
 * View binding for the activity_alert layout, whose root is a LinearLayout. inflate builds the
 * tree and hands its root to bind, which finds the MaterialButton, the plain Button, the message
 * and the title by id. bind returns a complete binding or throws a NullPointerException that names
 * the first view it could not find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

public final class ActivityAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alertButton;

  /**
   * Typed as a plain Button while alertButton is a MaterialButton; each lookup is cast to its
   * field's type, so the layout must supply matching view types.
   */
  @NonNull
  public final Button alertContinue;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  private ActivityAlertBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton alertButton, @NonNull Button alertContinue,
      @NonNull TextView alertMessage, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertButton = alertButton;
    this.alertContinue = alertContinue;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent; attaching
    // is done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The resource ids use underscores, as in alert_button, while the fields use camel case. The
      // lookups go by id, so renaming a field alone does not change which view it receives.
      id = R.id.alert_button;
      MaterialButton alertButton = ViewBindings.findChildViewById(rootView, id);
      if (alertButton == null) {
        break missingId;
      }

      id = R.id.alert_continue;
      Button alertContinue = ViewBindings.findChildViewById(rootView, id);
      if (alertContinue == null) {
        break missingId;
      }

      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ActivityAlertBinding((LinearLayout) rootView, alertButton, alertContinue,
          alertMessage, alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
