/*
 * Gathers a chat action bar layout into one object: a LinearLayout root plus twenty-three required
 * child views. Among them are custom AvatarView and StatusView widgets, a search EditText, several
 * containers and four message action icons. inflate builds the tree from
 * chat_action_bar_custom_view and defers to bind. bind resolves each child by id in the same order
 * the fields are declared and returns a binding only when all are present. Callers then reach each
 * view through its public final field instead of repeated lookups.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.StatusView;

public final class ChatActionBarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view type; the lookup result is cast at assignment in bind, so the layout must
   * declare this class or a subclass under R.id.avatar, or a ClassCastException follows.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout baseView;

  /**
   * btnChatAdd, btnChatCall, btnMore and btnSearch are ImageButtons while the message action icons
   * and btnClear are ImageViews. Changing a widget's class in the layout means changing its type
   * here and in bind.
   */
  @NonNull
  public final ImageButton btnChatAdd;

  @NonNull
  public final ImageButton btnChatCall;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView btnMsgCopy;

  @NonNull
  public final ImageView btnMsgDel;

  @NonNull
  public final ImageView btnMsgForward;

  @NonNull
  public final ImageView btnMsgReply;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView ivAvatarRightCorner;

  @NonNull
  public final LinearLayout menuBtnsContainer;

  @NonNull
  public final RelativeLayout multiselectView;

  @NonNull
  public final ImageView mute;

  /**
   * Declared as AppCompatImageView, not ImageView, so the layout element under navigation_icon
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final TextView selectedMsgCount;

  /**
   * Another custom widget; its declared type here, in the constructor and in bind must all agree
   * with the layout.
   */
  @NonNull
  public final StatusView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to obtain an instance is bind, after every one of the twenty-three
   * arguments has passed its null check.
   */
  private ChatActionBarCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull RelativeLayout baseView,
      @NonNull ImageButton btnChatAdd, @NonNull ImageButton btnChatCall,
      @NonNull ImageView btnClear, @NonNull ImageButton btnMore,
      @NonNull ImageView btnMsgCopy, @NonNull ImageView btnMsgDel,
      @NonNull ImageView btnMsgForward, @NonNull ImageView btnMsgReply,
      @NonNull ImageButton btnSearch, @NonNull LinearLayout buttonsContainer,
      @NonNull ImageView ivAvatarRightCorner, @NonNull LinearLayout menuBtnsContainer,
      @NonNull RelativeLayout multiselectView, @NonNull ImageView mute,
      @NonNull AppCompatImageView navigationIcon, @NonNull EditText searchEditText,
      @NonNull RelativeLayout searchView, @NonNull TextView selectedMsgCount,
      @NonNull StatusView status, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.baseView = baseView;
    this.btnChatAdd = btnChatAdd;
    this.btnChatCall = btnChatCall;
    this.btnClear = btnClear;
    this.btnMore = btnMore;
    this.btnMsgCopy = btnMsgCopy;
    this.btnMsgDel = btnMsgDel;
    this.btnMsgForward = btnMsgForward;
    this.btnMsgReply = btnMsgReply;
    this.btnSearch = btnSearch;
    this.buttonsContainer = buttonsContainer;
    this.ivAvatarRightCorner = ivAvatarRightCorner;
    this.menuBtnsContainer = menuBtnsContainer;
    this.multiselectView = multiselectView;
    this.mute = mute;
    this.navigationIcon = navigationIcon;
    this.searchEditText = searchEditText;
    this.searchView = searchView;
    this.selectedMsgCount = selectedMsgCount;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActionBarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActionBarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time so parent only supplies layout params; addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_action_bar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActionBarCustomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each of the twenty-three checks breaks out of this block on null, leaving id at the failing
    // resource.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.base_view;
      RelativeLayout baseView = ViewBindings.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      id = R.id.btn_chat_add;
      ImageButton btnChatAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnChatAdd == null) {
        break missingId;
      }

      id = R.id.btn_chat_call;
      ImageButton btnChatCall = ViewBindings.findChildViewById(rootView, id);
      if (btnChatCall == null) {
        break missingId;
      }

      // btnClear and buttonsContainer are camelCase ids among snake_case neighbours, so renaming
      // them in the layout must keep this exact spelling.
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_msg_copy;
      ImageView btnMsgCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgCopy == null) {
        break missingId;
      }

      id = R.id.btn_msg_del;
      ImageView btnMsgDel = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgDel == null) {
        break missingId;
      }

      id = R.id.btn_msg_forward;
      ImageView btnMsgForward = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgForward == null) {
        break missingId;
      }

      id = R.id.btn_msg_reply;
      ImageView btnMsgReply = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgReply == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right_corner;
      ImageView ivAvatarRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRightCorner == null) {
        break missingId;
      }

      id = R.id.menu_btns_container;
      LinearLayout menuBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuBtnsContainer == null) {
        break missingId;
      }

      id = R.id.multiselect_view;
      RelativeLayout multiselectView = ViewBindings.findChildViewById(rootView, id);
      if (multiselectView == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      // The generic lookup infers AppCompatImageView from this variable's type; a plain ImageView
      // under this id would fail the cast here.
      id = R.id.navigation_icon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_msg_count;
      TextView selectedMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedMsgCount == null) {
        break missingId;
      }

      id = R.id.status;
      StatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title is checked last. With mute and title both missing, the error names mute, since the
      // block exits at the first failure and later ids are never queried.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only here, after all child lookups. A root that is not a
      // LinearLayout but holds every child fails with ClassCastException rather than the
      // missing-view error.
      return new ChatActionBarCustomViewBinding((LinearLayout) rootView, avatar, baseView,
          btnChatAdd, btnChatCall, btnClear, btnMore, btnMsgCopy, btnMsgDel, btnMsgForward,
          btnMsgReply, btnSearch, buttonsContainer, ivAvatarRightCorner, menuBtnsContainer,
          multiselectView, mute, navigationIcon, searchEditText, searchView, selectedMsgCount,
          status, subtitle, title);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; it throws
    // Resources.NotFoundException for an id the resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
