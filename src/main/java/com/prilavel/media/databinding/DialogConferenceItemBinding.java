/*
 * Wraps the ConstraintLayout root of the dialog_conference_item layout. With no child views to
 * look up, bind only checks for null and casts.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class DialogConferenceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogConferenceItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The attach, if requested, happens through
    // addView.
    View root = inflater.inflate(R.layout.dialog_conference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConferenceItemBinding bind(@NonNull View rootView) {
    // Needed because no lookup touches rootView, and casting null succeeds in Java. Without this
    // check, a null root would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogConferenceItemBinding((ConstraintLayout) rootView);
  }
}
