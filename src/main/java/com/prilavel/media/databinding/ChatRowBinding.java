/*
 * Wraps the chat_row layout, whose root must be a RelativeLayout, and binds no child views.
 * inflate builds a new root, adds it to a parent only when asked, and then bind casts it.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ChatRowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, goes to bind; attaching happens
    // in the following step instead.
    View root = inflater.inflate(R.layout.chat_row, parent, false);
    // A null parent here would fail in addView, so attachToParent is only valid with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the root's contents; a root of another view type throws
    // ClassCastException.
    return new ChatRowBinding((RelativeLayout) rootView);
  }
}
