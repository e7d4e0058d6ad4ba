/*
 * Binds a small layout rooted in a LinearLayout that holds a title, a message, and cancel and
 * continue buttons. The inflate overloads create it and call bind. Bind resolves the four views by
 * ID in order and throws with the first missing view's name, so any returned instance has all
 * fields set.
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

import ru.elmenia.medcabinet.R;

public final class ActivityCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button checkCancelButton;

  @NonNull
  public final Button checkContinueButton;

  @NonNull
  public final TextView checkMessage;

  @NonNull
  public final TextView checkTitle;

  /**
   * Only bind creates instances, after it has verified that every view is non-null.
   */
  private ActivityCheckBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkCancelButton, @NonNull Button checkContinueButton,
      @NonNull TextView checkMessage, @NonNull TextView checkTitle) {
    this.rootView = rootView;
    this.checkCancelButton = checkCancelButton;
    this.checkContinueButton = checkContinueButton;
    this.checkMessage = checkMessage;
    this.checkTitle = checkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; attaching is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.activity_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckBinding bind(@NonNull View rootView) {
    int id;
    // If only check_title is absent, the first three lookups pass and the break leaves id at
    // check_title for the error message.
    missingId: {
      id = R.id.check_cancel_button;
      Button checkCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (checkCancelButton == null) {
        break missingId;
      }

      id = R.id.check_continue_button;
      Button checkContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (checkContinueButton == null) {
        break missingId;
      }

      id = R.id.check_message;
      TextView checkMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkMessage == null) {
        break missingId;
      }

      id = R.id.check_title;
      TextView checkTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityCheckBinding((LinearLayout) rootView, checkCancelButton,
          checkContinueButton, checkMessage, checkTitle);
    }
    // The message is built from the ID left behind by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
