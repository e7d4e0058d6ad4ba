/*
 * Binds the extended_layout_show_more layout, whose RelativeLayout root has no children bound by
 * id, so the binding holds only the root. Unlike the other bindings, bind does no lookups and
 * fails only on a null root.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.elmenia.medcabinet.R;

public final class ExtendedLayoutShowMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ExtendedLayoutShowMoreBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedLayoutShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedLayoutShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.extended_layout_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedLayoutShowMoreBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" here rather than failing
    // at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails here with ClassCastException.
    return new ExtendedLayoutShowMoreBinding((RelativeLayout) rootView);
  }
}
