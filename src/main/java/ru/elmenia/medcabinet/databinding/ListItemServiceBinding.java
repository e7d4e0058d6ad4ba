/*
 * Binds a list item layout whose root is itself the only view it exposes, a TextView, so bind does
 * no child lookup and only casts the root.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.elmenia.medcabinet.R;

public final class ListItemServiceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemServiceText;

  private ListItemServiceBinding(@NonNull TextView rootView, @NonNull TextView listItemServiceText) {
    this.rootView = rootView;
    // rootView and listItemServiceText hold the same object, so setting text through either
    // affects the one view.
    this.listItemServiceText = listItemServiceText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts, since casting null succeeds, and the
    // binding would hold null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails here with ClassCastException, so the layout root must
    // stay a TextView.
    TextView listItemServiceText = (TextView) rootView;

    return new ListItemServiceBinding((TextView) rootView, listItemServiceText);
  }
}
