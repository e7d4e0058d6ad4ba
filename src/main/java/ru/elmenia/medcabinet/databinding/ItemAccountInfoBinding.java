/*
 * Binds the item_account_info layout, whose root view is itself the only bound view, a
 * MaterialTextView. bind does no child lookup: it checks for null and casts the root, so rootView
 * and tvInfo refer to the same object.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ItemAccountInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView tvInfo;

  private ItemAccountInfoBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView tvInfo) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountInfoBinding bind(@NonNull View rootView) {
    // This check is the only failure path besides the cast, since there is no id lookup; a null
    // argument gets a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MaterialTextView.
    MaterialTextView tvInfo = (MaterialTextView) rootView;

    return new ItemAccountInfoBinding((MaterialTextView) rootView, tvInfo);
  }
}
