/*
 * Binds a chat attach layout: its ConstraintLayout root, also exposed as attachContainer, plus
 * five required children, namely an AttachMenu, a plain View border and three FrameLayout
 * containers. inflate builds the tree and calls bind. bind takes the container from the root
 * first, then looks up each child by id and builds the binding only when all five exist. Otherwise
 * it throws naming the first missing id.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.attach_menu.AttachMenu;

public final class ChatAttachLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView; getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout attachContainer;

  @NonNull
  public final FrameLayout attachFragmentsContainer;

  @NonNull
  public final AttachMenu attachMenu;

  /**
   * Typed only as View, so any widget class under this id satisfies the cast, but the view itself
   * must still be present.
   */
  @NonNull
  public final View attachMenuBottomBorder;

  @NonNull
  public final FrameLayout attachMenuContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  /**
   * Private, so bind is the only source of instances and always passes the root for both rootView
   * and attachContainer.
   */
  private ChatAttachLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout attachContainer,
      @NonNull FrameLayout attachFragmentsContainer, @NonNull AttachMenu attachMenu,
      @NonNull View attachMenuBottomBorder, @NonNull FrameLayout attachMenuContainer,
      @NonNull FrameLayout bottomContainer) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.attachFragmentsContainer = attachFragmentsContainer;
    this.attachMenu = attachMenu;
    this.attachMenuBottomBorder = attachMenuBottomBorder;
    this.attachMenuContainer = attachMenuContainer;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAttachLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation and done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_attach_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAttachLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // child lookup. The container's own id is never queried because
      // ViewBindings.findChildViewById searches only the root's children.
      ConstraintLayout attachContainer = (ConstraintLayout) rootView;

      id = R.id.attach_fragments_container;
      FrameLayout attachFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.attach_menu;
      AttachMenu attachMenu = ViewBindings.findChildViewById(rootView, id);
      if (attachMenu == null) {
        break missingId;
      }

      id = R.id.attach_menu_bottom_border;
      View attachMenuBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (attachMenuBottomBorder == null) {
        break missingId;
      }

      id = R.id.attach_menu_container;
      FrameLayout attachMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachMenuContainer == null) {
        break missingId;
      }

      // bottom_container is the last lookup; if it and attach_menu are both absent, the error
      // reports attach_menu.
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // rootView and attachContainer receive the same object, so the binding holds one root under
      // two names.
      return new ChatAttachLayoutBinding((ConstraintLayout) rootView, attachContainer,
          attachFragmentsContainer, attachMenu, attachMenuBottomBorder, attachMenuContainer,
          bottomContainer);
    }
    // Example: with attach_menu_border and attach_menu_container missing, the block exits at
    // attach_menu_bottom_border, and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
