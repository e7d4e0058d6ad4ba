/*
 * Binds the chat screen layout, whose root is a RelativeLayout, exposing the action button, a
 * toolbar container, the message input, its surrounding block and the message RecyclerView. Bind
 * looks up these five views in order and throws, naming the first one missing. The inflate
 * overloads only create the view tree and pass its root to bind.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityChatConfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton chatActionButton;

  /**
   * Exposed as a plain FrameLayout, not as a nested binding, so bind does not resolve anything
   * inside it.
   */
  @NonNull
  public final FrameLayout chatToolbar;

  @NonNull
  public final EditText etChatMessage;

  @NonNull
  public final LinearLayout messageBlock;

  @NonNull
  public final RecyclerView ptflChatPage;

  private ActivityChatConfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton chatActionButton, @NonNull FrameLayout chatToolbar,
      @NonNull EditText etChatMessage, @NonNull LinearLayout messageBlock,
      @NonNull RecyclerView ptflChatPage) {
    this.rootView = rootView;
    this.chatActionButton = chatActionButton;
    this.chatToolbar = chatToolbar;
    this.etChatMessage = etChatMessage;
    this.messageBlock = messageBlock;
    this.ptflChatPage = ptflChatPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatConfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatConfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this method gets the layout root rather than the parent.
    // A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_conf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatConfBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before searching, so the message after the block names exactly the
    // view that was null. If a root has the button and toolbar but lacks the input field, the
    // error names et_chat_message.
    missingId: {
      id = R.id.chat_action_button;
      ImageButton chatActionButton = ViewBindings.findChildViewById(rootView, id);
      if (chatActionButton == null) {
        break missingId;
      }

      id = R.id.chat_toolbar;
      FrameLayout chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.et_chat_message;
      EditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.message_block;
      LinearLayout messageBlock = ViewBindings.findChildViewById(rootView, id);
      if (messageBlock == null) {
        break missingId;
      }

      id = R.id.ptfl_chat_page;
      RecyclerView ptflChatPage = ViewBindings.findChildViewById(rootView, id);
      if (ptflChatPage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityChatConfBinding((RelativeLayout) rootView, chatActionButton, chatToolbar,
          etChatMessage, messageBlock, ptflChatPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
