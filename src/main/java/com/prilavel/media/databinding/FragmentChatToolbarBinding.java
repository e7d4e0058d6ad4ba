/*
 * Binds the fragment_chat_toolbar layout to typed fields. inflate builds the view tree and always
 * hands its root to bind, which finds three required children by id and stores them with the root
 * in final fields. Both ways of getting a binding end in bind, so a single absent view makes
 * either one throw.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is set
 * once.
 */
public final class FragmentChatToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatActionsContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View smilesSeparator;

  private FragmentChatToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatActionsContainer, @NonNull RelativeLayout container,
      @NonNull View smilesSeparator) {
    this.rootView = rootView;
    this.chatActionsContainer = chatActionsContainer;
    this.container = container;
    this.smilesSeparator = smilesSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root. Attaching happens by hand below, which means attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatToolbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null leaves the block with id still naming that
    // view. For example, if only smiles_separator is absent, the message ends in
    // id/smiles_separator.
    missingId: {
      id = R.id.chat_actions_container;
      FrameLayout chatActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatActionsContainer == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.smiles_separator;
      View smilesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (smilesSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new FragmentChatToolbarBinding((RelativeLayout) rootView, chatActionsContainer,
          container, smilesSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
