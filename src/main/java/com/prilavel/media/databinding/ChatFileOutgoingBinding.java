/*
 * Binds a layout that exposes no child views by id. inflate attaches the layout into parent and
 * bind wraps that parent, so the binding offers only getRoot, which returns the caller's
 * container.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilavel.media.R;

public final class ChatFileOutgoingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatFileOutgoingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chat_file_outgoing, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatFileOutgoingBinding bind(@NonNull View rootView) {
    // bind checks nothing but non-null, so it succeeds for any view, even one this layout was
    // never inflated into.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatFileOutgoingBinding(rootView);
  }
}
