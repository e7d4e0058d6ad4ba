/*
 * Wraps the reactions_buttons_layout view tree so callers get typed references to its
 * ConstraintLayout root and eleven RelativeLayout children: six zone-send views and five dividers.
 * Both inflate overloads funnel into bind, which resolves every child by ID once. The instance
 * then only holds those references, so later access goes through the final fields rather than
 * repeated lookups.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ReactionsButtonsLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the narrower
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout applauseZoneSend;

  @NonNull
  public final RelativeLayout divider1;

  @NonNull
  public final RelativeLayout divider2;

  @NonNull
  public final RelativeLayout divider3;

  @NonNull
  public final RelativeLayout divider4;

  @NonNull
  public final RelativeLayout divider5;

  @NonNull
  public final RelativeLayout doorZoneSend;

  @NonNull
  public final RelativeLayout handZoneSend;

  @NonNull
  public final RelativeLayout noZoneSend;

  @NonNull
  public final RelativeLayout smileZoneSend;

  @NonNull
  public final RelativeLayout yesZoneSend;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument was
   * found; the constructor itself performs no checks.
   */
  private ReactionsButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout applauseZoneSend, @NonNull RelativeLayout divider1,
      @NonNull RelativeLayout divider2, @NonNull RelativeLayout divider3,
      @NonNull RelativeLayout divider4, @NonNull RelativeLayout divider5,
      @NonNull RelativeLayout doorZoneSend, @NonNull RelativeLayout handZoneSend,
      @NonNull RelativeLayout noZoneSend, @NonNull RelativeLayout smileZoneSend,
      @NonNull RelativeLayout yesZoneSend) {
    this.rootView = rootView;
    this.applauseZoneSend = applauseZoneSend;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.doorZoneSend = doorZoneSend;
    this.handZoneSend = handZoneSend;
    this.noZoneSend = noZoneSend;
    this.smileZoneSend = smileZoneSend;
    this.yesZoneSend = yesZoneSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ReactionsButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReactionsButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately with addView, so the view is never added twice. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.reactions_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child in a fixed order inside the labeled block, setting id before each lookup
   * so that on the first null the break leaves id holding the missing view's resource ID. For
   * example, if divider3 is absent, applauseZoneSend through divider2 are found, the break fires
   * with id = R.id.divider3, and the message names that resource; divider4 onward are never looked
   * up.
   */
  @NonNull
  public static ReactionsButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applause_zone_send;
      RelativeLayout applauseZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (applauseZoneSend == null) {
        break missingId;
      }

      id = R.id.divider1;
      RelativeLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      RelativeLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      RelativeLayout divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      RelativeLayout divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      RelativeLayout divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.door_zone_send;
      RelativeLayout doorZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (doorZoneSend == null) {
        break missingId;
      }

      id = R.id.hand_zone_send;
      RelativeLayout handZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (handZoneSend == null) {
        break missingId;
      }

      id = R.id.no_zone_send;
      RelativeLayout noZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (noZoneSend == null) {
        break missingId;
      }

      id = R.id.smile_zone_send;
      RelativeLayout smileZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (smileZoneSend == null) {
        break missingId;
      }

      id = R.id.yes_zone_send;
      RelativeLayout yesZoneSend = ViewBindings.findChildViewById(rootView, id);
      if (yesZoneSend == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, so bind must only be given this layout's root.
      return new ReactionsButtonsLayoutBinding((ConstraintLayout) rootView, applauseZoneSend,
          divider1, divider2, divider3, divider4, divider5, doorZoneSend, handZoneSend, noZoneSend,
          smileZoneSend, yesZoneSend);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
