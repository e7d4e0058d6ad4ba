/*
 * Wraps the custom_conference_notification layout in an object whose final fields hold its views:
 * an avatar area, name and status texts, and three button rows that each pair an image with a
 * text. Both inflate overloads build the view tree from that layout and pass it to bind. bind can
 * also be called on a tree that was inflated elsewhere. It looks up every required view by id and
 * hands them to the private constructor. After that, the binding only holds the references and
 * keeps no state that changes.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class CustomConferenceNotificationBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout avatarsContainer;

  @NonNull
  public final LinearLayout buttonEnd;

  @NonNull
  public final LinearLayout buttonEndSharing;

  @NonNull
  public final LinearLayout buttonPip;

  @NonNull
  public final LinearLayout confButtonsContainer;

  @NonNull
  public final TextView conferenceStatus;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ImageView endSharingImage;

  @NonNull
  public final TextView endSharingText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ImageView pipImage;

  @NonNull
  public final TextView pipText;

  @NonNull
  public final LinearLayout textsContainer;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, which passes a view for every argument; the
   * constructor stores the references without checking them.
   */
  private CustomConferenceNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarsContainer, @NonNull LinearLayout buttonEnd,
      @NonNull LinearLayout buttonEndSharing, @NonNull LinearLayout buttonPip,
      @NonNull LinearLayout confButtonsContainer, @NonNull TextView conferenceStatus,
      @NonNull ImageView endImage, @NonNull ImageView endSharingImage,
      @NonNull TextView endSharingText, @NonNull TextView endText, @NonNull ImageView pipImage,
      @NonNull TextView pipText, @NonNull LinearLayout textsContainer, @NonNull ImageView userAvatar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.buttonEnd = buttonEnd;
    this.buttonEndSharing = buttonEndSharing;
    this.buttonPip = buttonPip;
    this.confButtonsContainer = confButtonsContainer;
    this.conferenceStatus = conferenceStatus;
    this.endImage = endImage;
    this.endSharingImage = endSharingImage;
    this.endSharingText = endSharingText;
    this.endText = endText;
    this.pipImage = pipImage;
    this.pipText = pipText;
    this.textsContainer = textsContainer;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomConferenceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until a caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomConferenceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, and makes it return the layout's own root rather than parent, which is what bind
    // needs. A caller passing attachToParent true must also pass a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.custom_conference_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomConferenceNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, and the first view not found breaks out of this block,
    // skipping the return. For example, if button_pip is absent, the three lookups before it
    // succeed, id is left at R.id.button_pip, and the exception below names that resource. Only
    // the first missing view is ever reported.
    missingId: {
      id = R.id.avatars_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case the first lookup
      // already fails.
      RelativeLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.button_end;
      LinearLayout buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.button_end_sharing;
      LinearLayout buttonEndSharing = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndSharing == null) {
        break missingId;
      }

      id = R.id.button_pip;
      LinearLayout buttonPip = ViewBindings.findChildViewById(rootView, id);
      if (buttonPip == null) {
        break missingId;
      }

      id = R.id.conf_buttons_container;
      LinearLayout confButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (confButtonsContainer == null) {
        break missingId;
      }

      id = R.id.conference_status;
      TextView conferenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (conferenceStatus == null) {
        break missingId;
      }

      id = R.id.end_image;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.end_sharing_image;
      ImageView endSharingImage = ViewBindings.findChildViewById(rootView, id);
      if (endSharingImage == null) {
        break missingId;
      }

      id = R.id.end_sharing_text;
      TextView endSharingText = ViewBindings.findChildViewById(rootView, id);
      if (endSharingText == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.pip_image;
      ImageView pipImage = ViewBindings.findChildViewById(rootView, id);
      if (pipImage == null) {
        break missingId;
      }

      id = R.id.pip_text;
      TextView pipText = ViewBindings.findChildViewById(rootView, id);
      if (pipText == null) {
        break missingId;
      }

      id = R.id.texts_container;
      LinearLayout textsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textsContainer == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of another container type throws
      // ClassCastException here even though every child was found.
      return new CustomConferenceNotificationBinding((LinearLayout) rootView, avatarsContainer,
          buttonEnd, buttonEndSharing, buttonPip, confButtonsContainer, conferenceStatus, endImage,
          endSharingImage, endSharingText, endText, pipImage, pipText, textsContainer, userAvatar,
          userName);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this exception needs no throws clause on bind or on either inflate overload
    // that calls it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
