/*
 * Wraps the chat_row_file layout, whose root is a RelativeLayout and which binds no child views.
 * inflate creates the root, attaches it to a parent on request, and passes it to bind, which only
 * checks it for null and casts it.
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

public final class ChatRowFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ChatRowFileBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRowFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned, and any attaching is left to
    // the addView step below.
    View root = inflater.inflate(R.layout.chat_row_file, parent, false);
    // Callers that pass attachToParent true must also pass a non-null parent, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowFileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a RelativeLayout throws ClassCastException here; no ids are looked
    // up.
    return new ChatRowFileBinding((RelativeLayout) rootView);
  }
}
