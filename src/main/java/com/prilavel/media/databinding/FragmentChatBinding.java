/*
 * Binds R.layout.fragment_chat, a RelativeLayout root holding two RecyclerViews, a date overlay,
 * bottom notification views, a background image and four custom views from com.vc.gui.views.
 * inflate builds the layout and hands its root to bind. bind looks up twelve children in field
 * order and takes rlChatRootLayout from the root itself. It throws on the first child not found,
 * so a returned binding holds all thirteen public views.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.ChatBottomNotification;
import com.vc.gui.views.ChatBottomToolBar;
import com.vc.gui.views.ChatTagMenu;
import com.vc.gui.views.CounterFab;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This type and the next three non-framework types come from com.vc.gui.views. The lookup casts
   * whatever view carries each id to these classes, so the layout must declare those exact
   * classes.
   */
  @NonNull
  public final ChatBottomNotification bottomNotification;

  @NonNull
  public final ChatBottomToolBar chatBottomToolbar;

  @NonNull
  public final LinearLayout chatLayoutToSwipe;

  @NonNull
  public final ChatTagMenu chatTagMenu;

  @NonNull
  public final RecyclerView chatTagUserMenuRecyclerView;

  @NonNull
  public final CounterFab counterFab;

  @NonNull
  public final FrameLayout itemDateContainer;

  @NonNull
  public final ImageView ivBottomNotification;

  @NonNull
  public final ImageView ivChatBackground;

  /**
   * The same object as rootView; bind fills it by casting the root, because the child search never
   * returns the root.
   */
  @NonNull
  public final RelativeLayout rlChatRootLayout;

  /**
   * Both this and chatTagUserMenuRecyclerView are RecyclerViews, so only their ids tell them
   * apart; swapping the ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView rvChatMsg;

  @NonNull
  public final TextView tvBottomNotification;

  @NonNull
  public final TextView tvItemDate;

  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatBottomNotification bottomNotification,
      @NonNull ChatBottomToolBar chatBottomToolbar, @NonNull LinearLayout chatLayoutToSwipe,
      @NonNull ChatTagMenu chatTagMenu, @NonNull RecyclerView chatTagUserMenuRecyclerView,
      @NonNull CounterFab counterFab, @NonNull FrameLayout itemDateContainer,
      @NonNull ImageView ivBottomNotification, @NonNull ImageView ivChatBackground,
      @NonNull RelativeLayout rlChatRootLayout, @NonNull RecyclerView rvChatMsg,
      @NonNull TextView tvBottomNotification, @NonNull TextView tvItemDate) {
    this.rootView = rootView;
    this.bottomNotification = bottomNotification;
    this.chatBottomToolbar = chatBottomToolbar;
    this.chatLayoutToSwipe = chatLayoutToSwipe;
    this.chatTagMenu = chatTagMenu;
    this.chatTagUserMenuRecyclerView = chatTagUserMenuRecyclerView;
    this.counterFab = counterFab;
    this.itemDateContainer = itemDateContainer;
    this.ivBottomNotification = ivBottomNotification;
    this.ivChatBackground = ivChatBackground;
    this.rlChatRootLayout = rlChatRootLayout;
    this.rvChatMsg = rvChatMsg;
    this.tvBottomNotification = tvBottomNotification;
    this.tvItemDate = tvItemDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; with attachToParent true, parent must
    // not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups follow field order, so if both bottom_notification and tv_item_date are absent, the
    // error names bottom_notification.
    missingId: {
      id = R.id.bottom_notification;
      ChatBottomNotification bottomNotification = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotification == null) {
        break missingId;
      }

      id = R.id.chat_bottom_toolbar;
      ChatBottomToolBar chatBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomToolbar == null) {
        break missingId;
      }

      id = R.id.chat_layout_to_swipe;
      LinearLayout chatLayoutToSwipe = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutToSwipe == null) {
        break missingId;
      }

      id = R.id.chat_tag_menu;
      ChatTagMenu chatTagMenu = ViewBindings.findChildViewById(rootView, id);
      if (chatTagMenu == null) {
        break missingId;
      }

      id = R.id.chat_tag_user_menu_recycler_view;
      RecyclerView chatTagUserMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatTagUserMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.counter_fab;
      // A view with this id that is not a CounterFab fails the implicit cast with
      // ClassCastException rather than taking the missing-id path.
      CounterFab counterFab = ViewBindings.findChildViewById(rootView, id);
      if (counterFab == null) {
        break missingId;
      }

      id = R.id.item_date_container;
      FrameLayout itemDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDateContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_notification;
      ImageView ivBottomNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomNotification == null) {
        break missingId;
      }

      id = R.id.iv_chat_background;
      ImageView ivChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivChatBackground == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it does not change id; if the root is not a
      // RelativeLayout it throws ClassCastException here, midway through the lookups.
      RelativeLayout rlChatRootLayout = (RelativeLayout) rootView;

      id = R.id.rv_chat_msg;
      RecyclerView rvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMsg == null) {
        break missingId;
      }

      id = R.id.tv_bottom_notification;
      TextView tvBottomNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNotification == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as rlChatRootLayout, both from the same
      // cast.
      return new FragmentChatBinding((RelativeLayout) rootView, bottomNotification,
          chatBottomToolbar, chatLayoutToSwipe, chatTagMenu, chatTagUserMenuRecyclerView,
          counterFab, itemDateContainer, ivBottomNotification, ivChatBackground, rlChatRootLayout,
          rvChatMsg, tvBottomNotification, tvItemDate);
    }
    // This is reached only through a break; when all twelve children are found, the method has
    // already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
