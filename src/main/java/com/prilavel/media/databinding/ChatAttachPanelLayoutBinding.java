/*
 * Binds the attachment panel layout, whose views are inflated directly into a container that the
 * caller supplies. inflate attaches the layout to parent and then binds parent itself, so getRoot
 * returns the caller's container. bind walks fourteen ids in a fixed order, and each must resolve
 * to a descendant of the given root. If one does not, construction stops with a
 * NullPointerException naming the first id that failed. The result exposes six button layouts,
 * their six icons, a column LinearLayout and a panel FrameLayout as public final fields.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ChatAttachPanelLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind was given, not a view declared
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout btnAttachAudio;

  @NonNull
  public final RelativeLayout btnAttachCamera;

  @NonNull
  public final RelativeLayout btnAttachFile;

  @NonNull
  public final RelativeLayout btnAttachGallery;

  @NonNull
  public final RelativeLayout btnAttachLocation;

  @NonNull
  public final RelativeLayout btnAttachVideo;

  /**
   * This panel is a descendant found by id, so it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout chatAttachPanel;

  @NonNull
  public final LinearLayout column1;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivVideo;

  private ChatAttachPanelLayoutBinding(@NonNull View rootView,
      @NonNull RelativeLayout btnAttachAudio, @NonNull RelativeLayout btnAttachCamera,
      @NonNull RelativeLayout btnAttachFile, @NonNull RelativeLayout btnAttachGallery,
      @NonNull RelativeLayout btnAttachLocation, @NonNull RelativeLayout btnAttachVideo,
      @NonNull FrameLayout chatAttachPanel, @NonNull LinearLayout column1,
      @NonNull ImageView ivAudio, @NonNull ImageView ivCamera, @NonNull ImageView ivFile,
      @NonNull ImageView ivGallery, @NonNull ImageView ivLocation, @NonNull ImageView ivVideo) {
    this.rootView = rootView;
    this.btnAttachAudio = btnAttachAudio;
    this.btnAttachCamera = btnAttachCamera;
    this.btnAttachFile = btnAttachFile;
    this.btnAttachGallery = btnAttachGallery;
    this.btnAttachLocation = btnAttachLocation;
    this.btnAttachVideo = btnAttachVideo;
    this.chatAttachPanel = chatAttachPanel;
    this.column1 = column1;
    this.ivAudio = ivAudio;
    this.ivCamera = ivCamera;
    this.ivFile = ivFile;
    this.ivGallery = ivGallery;
    this.ivLocation = ivLocation;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAttachPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message parent, before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views and returns parent, so
    // its result is not kept.
    inflater.inflate(R.layout.chat_attach_panel_layout, parent);
    // Binding parent means every lookup searches all of parent's descendants, not only the views
    // this call just added.
    return bind(parent);
  }

  @NonNull
  public static ChatAttachPanelLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both btn_attach_audio and iv_audio
      // missing, the break happens at btn_attach_audio, so that name appears in the message.
      id = R.id.btn_attach_audio;
      RelativeLayout btnAttachAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachAudio == null) {
        break missingId;
      }

      id = R.id.btn_attach_camera;
      RelativeLayout btnAttachCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachCamera == null) {
        break missingId;
      }

      id = R.id.btn_attach_file;
      RelativeLayout btnAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachFile == null) {
        break missingId;
      }

      id = R.id.btn_attach_gallery;
      RelativeLayout btnAttachGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachGallery == null) {
        break missingId;
      }

      id = R.id.btn_attach_location;
      RelativeLayout btnAttachLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachLocation == null) {
        break missingId;
      }

      id = R.id.btn_attach_video;
      RelativeLayout btnAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachVideo == null) {
        break missingId;
      }

      // chat_attach_panel is found like the other children, so it must lie below the root rather
      // than be the root.
      id = R.id.chat_attach_panel;
      FrameLayout chatAttachPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatAttachPanel == null) {
        break missingId;
      }

      id = R.id.column1;
      LinearLayout column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups return non-null views; the root is not cast, so any
      // View type is accepted.
      return new ChatAttachPanelLayoutBinding(rootView, btnAttachAudio, btnAttachCamera,
          btnAttachFile, btnAttachGallery, btnAttachLocation, btnAttachVideo, chatAttachPanel,
          column1, ivAudio, ivCamera, ivFile, ivGallery, ivLocation, ivVideo);
    }
    // Because id was reassigned before each lookup, this resolves the name of the exact view whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
