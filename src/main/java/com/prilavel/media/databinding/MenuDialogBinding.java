/*
 * Binds a menu dialog layout. The FrameLayout root doubles as background, and nine required
 * children include a header with three text views, an AvatarView, a close icon, a
 * SafeTouchListView, a container FrameLayout and a button row with a separator. bind resolves the
 * children in field order and returns an instance only when all are present; otherwise it throws
 * NullPointerException naming the first missing id. The list is found by the framework id
 * android.R.id.list, so the layout must declare that id rather than an app id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.SafeTouchListView;

public final class MenuDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child: bind assigns the root itself, so background and rootView are the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView buttonSeparator;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout customViewContainer;

  /**
   * Declared as SafeTouchListView, so a plain ListView under android.R.id.list fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final SafeTouchListView list;

  @NonNull
  public final RelativeLayout menuDialogHeader;

  @NonNull
  public final TextView menuDialogSmallTitle;

  @NonNull
  public final TextView menuDialogTitle;

  /**
   * This is an AvatarView, not an ImageView, so the layout must use that class for this id.
   */
  @NonNull
  public final AvatarView menuDialogTitleIcon;

  @NonNull
  public final TextView menuDialogTitleLarge;

  private MenuDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout background,
      @NonNull ImageView buttonSeparator, @NonNull LinearLayout buttonsContainer,
      @NonNull ImageView closeIcon, @NonNull FrameLayout customViewContainer,
      @NonNull SafeTouchListView list, @NonNull RelativeLayout menuDialogHeader,
      @NonNull TextView menuDialogSmallTitle, @NonNull TextView menuDialogTitle,
      @NonNull AvatarView menuDialogTitleIcon, @NonNull TextView menuDialogTitleLarge) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSeparator = buttonSeparator;
    this.buttonsContainer = buttonsContainer;
    this.closeIcon = closeIcon;
    this.customViewContainer = customViewContainer;
    this.list = list;
    this.menuDialogHeader = menuDialogHeader;
    this.menuDialogSmallTitle = menuDialogSmallTitle;
    this.menuDialogTitle = menuDialogTitle;
    this.menuDialogTitleIcon = menuDialogTitleIcon;
    this.menuDialogTitleLarge = menuDialogTitleLarge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, the same as the three-argument overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent affects only the layout params of the inflated root. Attaching happens below.
    View root = inflater.inflate(R.layout.menu_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-view check.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.buttonSeparator;
      ImageView buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.customViewContainer;
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      // This is a framework id, so on failure getResourceName yields a name in the android
      // package, android:id/list.
      id = android.R.id.list;
      SafeTouchListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This lookup is reached only once the list is found. With both header and list absent, the
      // message names the list.
      id = R.id.menuDialogHeader;
      RelativeLayout menuDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuDialogHeader == null) {
        break missingId;
      }

      id = R.id.menuDialogSmallTitle;
      TextView menuDialogSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuDialogSmallTitle == null) {
        break missingId;
      }

      id = R.id.menuDialogTitle;
      TextView menuDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuDialogTitle == null) {
        break missingId;
      }

      id = R.id.menuDialogTitleIcon;
      AvatarView menuDialogTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuDialogTitleIcon == null) {
        break missingId;
      }

      id = R.id.menuDialogTitleLarge;
      TextView menuDialogTitleLarge = ViewBindings.findChildViewById(rootView, id);
      if (menuDialogTitleLarge == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already stored as background.
      return new MenuDialogBinding((FrameLayout) rootView, background, buttonSeparator,
          buttonsContainer, closeIcon, customViewContainer, list, menuDialogHeader,
          menuDialogSmallTitle, menuDialogTitle, menuDialogTitleIcon, menuDialogTitleLarge);
    }
    // This runs only after a break, with id holding the constant of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
