/*
 * Wraps the horizontal doctor item layout, whose binding exposes only its ConstraintLayout root
 * because no child is looked up.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.elmenia.medcabinet.R;

public final class ListHorizontalItemDoctorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListHorizontalItemDoctorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHorizontalItemDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHorizontalItemDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment. The root is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_horizontal_item_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHorizontalItemDoctorBinding bind(@NonNull View rootView) {
    // With no children to search, this explicit check is the only guard against a null argument,
    // and its message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new ListHorizontalItemDoctorBinding((ConstraintLayout) rootView);
  }
}
