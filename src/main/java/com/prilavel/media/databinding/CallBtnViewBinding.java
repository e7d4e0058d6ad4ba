/*
 * Wraps a call button built from R.layout.call_btn_view: a ConstraintLayout root holding two image
 * views and a TextView. inflate creates the tree and passes it to bind. bind resolves the three
 * children by id in a fixed order and returns a binding with the root, or throws naming the first
 * missing id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CallBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callBtn;

  @NonNull
  public final TextView callCount;

  @NonNull
  public final ImageView circle;

  /**
   * Private, so every instance has passed all three child lookups.
   */
  private CallBtnViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView callBtn,
      @NonNull TextView callCount, @NonNull ImageView circle) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.callCount = callCount;
    this.circle = circle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the inflated root with layout params for parent's
    // type. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.call_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallBtnViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Lookups go call_btn, callCount, circle; the first null breaks out, so for example a missing
    // call_btn hides whether the other two exist.
    missingId: {
      id = R.id.call_btn;
      ImageView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.callCount;
      TextView callCount = ViewBindings.findChildViewById(rootView, id);
      if (callCount == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CallBtnViewBinding((ConstraintLayout) rootView, callBtn, callCount, circle);
    }
    // getResourceName converts the failed id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
