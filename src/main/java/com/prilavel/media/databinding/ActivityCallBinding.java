/*
 * Gives the call screen typed access to the views of its inflated layout, so callers need no
 * repeated lookups. Control runs from either inflate overload into bind. inflate builds the
 * hierarchy from R.layout.activity_call, optionally adds it to a parent, and hands the root to
 * bind. bind resolves each required child by resource ID in a fixed order and passes them all to
 * the private constructor, which only stores them. bind throws on the first ID it cannot find, so
 * a half-filled binding is never returned, and because every field is final nothing changes after
 * construction.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.ConferenceAudioView;
import com.vc.gui.views.ConferenceDotsView;
import com.vc.gui.views.ConferenceMoreView;
import com.vc.gui.views.ConferenceReactionView;
import com.vc.gui.views.ConferenceRoleView;
import com.vc.gui.views.ConferenceSnackBar;
import com.vc.gui.views.LockableRelativeLayout;
import com.vc.gui.views.opengl.GFXSelfviewSurface;
import com.vc.gui.views.slideshow.ConferenceSlideShowView;

/**
 * Each instance is tied to one inflated hierarchy; its fields are references into that tree, so
 * changes made through them act on the views the layout actually shows.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioList;

  @NonNull
  public final ImageButton btnExpertMode;

  @NonNull
  public final ImageButton btnExpertModeFlashlight;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ConferenceAudioView conferenceAudioView;

  @NonNull
  public final ConferenceMoreView conferenceMoreView;

  @NonNull
  public final ConferenceDotsView dotsLayout;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final ConferenceSnackBar hintView;

  @NonNull
  public final Button interpretationButton;

  @NonNull
  public final ImageView ivAddParticipant;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivGreyEllipse;

  @NonNull
  public final ImageView ivOpenChat;

  @NonNull
  public final ImageView ivRotationAngel;

  @NonNull
  public final RecyclerView leaderActionsRecycler;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the root itself instead of
   * looking it up by ID.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout moreSettings;

  @NonNull
  public final ImageView noMic;

  @NonNull
  public final ImageView noPodium;

  @NonNull
  public final ImageView noVideo;

  @NonNull
  public final FrameLayout notificationContainer;

  @NonNull
  public final ProgressBar pbHwWait;

  @NonNull
  public final TextView peersCount;

  @NonNull
  public final RelativeLayout peersCountZone;

  @NonNull
  public final ImageView peersImage;

  @NonNull
  public final LinearLayout reactionContainer;

  @NonNull
  public final TextView reactionCount;

  @NonNull
  public final ImageView reactionImage;

  @NonNull
  public final ImageButton reactionOpenIcon;

  @NonNull
  public final RelativeLayout reactionOpenLayout;

  @NonNull
  public final LinearLayout reactions;

  @NonNull
  public final RelativeLayout reactionsCountZone;

  @NonNull
  public final ConferenceReactionView reactionsView;

  @NonNull
  public final RelativeLayout rlAudioCallInfo;

  @NonNull
  public final RelativeLayout rlCall;

  @NonNull
  public final RelativeLayout rlGl;

  @NonNull
  public final ConferenceRoleView roleView;

  @NonNull
  public final GFXSelfviewSurface selfviewSurface;

  @NonNull
  public final ConferenceSlideShowView slideshowView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView translatorNotFromDesktop;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final LockableRelativeLayout vgCall;

  private ActivityCallBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout audioList,
      @NonNull ImageButton btnExpertMode, @NonNull ImageButton btnExpertModeFlashlight,
      @NonNull ImageButton btnShare, @NonNull ConferenceAudioView conferenceAudioView,
      @NonNull ConferenceMoreView conferenceMoreView, @NonNull ConferenceDotsView dotsLayout,
      @NonNull FrameLayout footer, @NonNull ConferenceSnackBar hintView,
      @NonNull Button interpretationButton, @NonNull ImageView ivAddParticipant,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivGreyEllipse, @NonNull ImageView ivOpenChat,
      @NonNull ImageView ivRotationAngel, @NonNull RecyclerView leaderActionsRecycler,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout moreSettings,
      @NonNull ImageView noMic, @NonNull ImageView noPodium, @NonNull ImageView noVideo,
      @NonNull FrameLayout notificationContainer, @NonNull ProgressBar pbHwWait,
      @NonNull TextView peersCount, @NonNull RelativeLayout peersCountZone,
      @NonNull ImageView peersImage, @NonNull LinearLayout reactionContainer,
      @NonNull TextView reactionCount, @NonNull ImageView reactionImage,
      @NonNull ImageButton reactionOpenIcon, @NonNull RelativeLayout reactionOpenLayout,
      @NonNull LinearLayout reactions, @NonNull RelativeLayout reactionsCountZone,
      @NonNull ConferenceReactionView reactionsView, @NonNull RelativeLayout rlAudioCallInfo,
      @NonNull RelativeLayout rlCall, @NonNull RelativeLayout rlGl,
      @NonNull ConferenceRoleView roleView, @NonNull GFXSelfviewSurface selfviewSurface,
      @NonNull ConferenceSlideShowView slideshowView, @NonNull LinearLayout statusContainer,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView translatorNotFromDesktop,
      @NonNull TextView tvDisplayName, @NonNull TextView tvTimer,
      @NonNull LockableRelativeLayout vgCall) {
    // Plain assignments in parameter order. The parameter list and bind's argument list must stay
    // aligned, because neighbouring parameters share types (noMic, noPodium and noVideo are all
    // ImageView), so a swap would still compile but wire the wrong view to a field.
    this.rootView = rootView;
    this.audioList = audioList;
    this.btnExpertMode = btnExpertMode;
    this.btnExpertModeFlashlight = btnExpertModeFlashlight;
    this.btnShare = btnShare;
    this.conferenceAudioView = conferenceAudioView;
    this.conferenceMoreView = conferenceMoreView;
    this.dotsLayout = dotsLayout;
    this.footer = footer;
    this.hintView = hintView;
    this.interpretationButton = interpretationButton;
    this.ivAddParticipant = ivAddParticipant;
    this.ivAvatar = ivAvatar;
    this.ivGreyEllipse = ivGreyEllipse;
    this.ivOpenChat = ivOpenChat;
    this.ivRotationAngel = ivRotationAngel;
    this.leaderActionsRecycler = leaderActionsRecycler;
    this.mainLayout = mainLayout;
    this.moreSettings = moreSettings;
    this.noMic = noMic;
    this.noPodium = noPodium;
    this.noVideo = noVideo;
    this.notificationContainer = notificationContainer;
    this.pbHwWait = pbHwWait;
    this.peersCount = peersCount;
    this.peersCountZone = peersCountZone;
    this.peersImage = peersImage;
    this.reactionContainer = reactionContainer;
    this.reactionCount = reactionCount;
    this.reactionImage = reactionImage;
    this.reactionOpenIcon = reactionOpenIcon;
    this.reactionOpenLayout = reactionOpenLayout;
    this.reactions = reactions;
    this.reactionsCountZone = reactionsCountZone;
    this.reactionsView = reactionsView;
    this.rlAudioCallInfo = rlAudioCallInfo;
    this.rlCall = rlCall;
    this.rlGl = rlGl;
    this.roleView = roleView;
    this.selfviewSurface = selfviewSurface;
    this.slideshowView = slideshowView;
    this.statusContainer = statusContainer;
    this.toolbarContainer = toolbarContainer;
    this.translatorNotFromDesktop = translatorNotFromDesktop;
    this.tvDisplayName = tvDisplayName;
    this.tvTimer = tvTimer;
    this.vgCall = vgCall;
  }

  /**
   * Returns the same RelativeLayout as mainLayout; the return type is narrower than the View
   * declared by ViewBinding, so callers can use it as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers without a parent: with no container, the layout root's layout_ attributes are
   * not turned into layout params and nothing is attached.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // The false here is required, since the three-argument form calls addView on parent whenever
    // attachToParent is true and parent is null here.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, otherwise parent.addView throws
   * NullPointerException; with a parent and false, parent only supplies the root's layout params
   * and the root stays detached.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater and attaching is done by hand so that root is always the
    // layout's own top view; with true the inflater would return parent instead and bind would
    // search and cast the wrong tree.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as bind's exception, and by then the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches activity_call, whether it came from inflate above or was
   * inflated by other code.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is declared outside the labeled block so that
    // after a break it still names the view that was missing.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks to the error path after the
    // block, and only a run in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.audio_list;
      // findChildViewById searches only below rootView and infers the target type from the
      // variable, so a view that has this ID but another class throws ClassCastException here
      // instead of taking the missing-ID path.
      LinearLayout audioList = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null, so when several IDs are absent only the earliest in this
      // order is reported; for example, if audio_list and tv_timer are both missing, the message
      // names only audio_list.
      if (audioList == null) {
        break missingId;
      }

      id = R.id.btn_expert_mode;
      ImageButton btnExpertMode = ViewBindings.findChildViewById(rootView, id);
      if (btnExpertMode == null) {
        break missingId;
      }

      id = R.id.btn_expert_mode_flashlight;
      ImageButton btnExpertModeFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (btnExpertModeFlashlight == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.conference_audio_view;
      ConferenceAudioView conferenceAudioView = ViewBindings.findChildViewById(rootView, id);
      if (conferenceAudioView == null) {
        break missingId;
      }

      id = R.id.conference_more_view;
      ConferenceMoreView conferenceMoreView = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMoreView == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      ConferenceDotsView dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.hint_view;
      ConferenceSnackBar hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.interpretationButton;
      Button interpretationButton = ViewBindings.findChildViewById(rootView, id);
      if (interpretationButton == null) {
        break missingId;
      }

      id = R.id.iv_add_participant;
      ImageView ivAddParticipant = ViewBindings.findChildViewById(rootView, id);
      if (ivAddParticipant == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_grey_ellipse;
      ImageView ivGreyEllipse = ViewBindings.findChildViewById(rootView, id);
      if (ivGreyEllipse == null) {
        break missingId;
      }

      id = R.id.iv_open_chat;
      ImageView ivOpenChat = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenChat == null) {
        break missingId;
      }

      id = R.id.iv_rotation_angel;
      ImageView ivRotationAngel = ViewBindings.findChildViewById(rootView, id);
      if (ivRotationAngel == null) {
        break missingId;
      }

      id = R.id.leader_actions_recycler;
      RecyclerView leaderActionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leaderActionsRecycler == null) {
        break missingId;
      }

      // The root gets no lookup and no null check because findChildViewById skips the root view
      // itself; this cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.more_settings;
      LinearLayout moreSettings = ViewBindings.findChildViewById(rootView, id);
      if (moreSettings == null) {
        break missingId;
      }

      id = R.id.no_mic;
      ImageView noMic = ViewBindings.findChildViewById(rootView, id);
      if (noMic == null) {
        break missingId;
      }

      id = R.id.no_podium;
      ImageView noPodium = ViewBindings.findChildViewById(rootView, id);
      if (noPodium == null) {
        break missingId;
      }

      id = R.id.no_video;
      ImageView noVideo = ViewBindings.findChildViewById(rootView, id);
      if (noVideo == null) {
        break missingId;
      }

      id = R.id.notification_container;
      FrameLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.pb_hw_wait;
      ProgressBar pbHwWait = ViewBindings.findChildViewById(rootView, id);
      if (pbHwWait == null) {
        break missingId;
      }

      id = R.id.peers_count;
      TextView peersCount = ViewBindings.findChildViewById(rootView, id);
      if (peersCount == null) {
        break missingId;
      }

      id = R.id.peers_count_zone;
      RelativeLayout peersCountZone = ViewBindings.findChildViewById(rootView, id);
      if (peersCountZone == null) {
        break missingId;
      }

      id = R.id.peers_image;
      ImageView peersImage = ViewBindings.findChildViewById(rootView, id);
      if (peersImage == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      LinearLayout reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.reaction_count;
      TextView reactionCount = ViewBindings.findChildViewById(rootView, id);
      if (reactionCount == null) {
        break missingId;
      }

      id = R.id.reaction_image;
      ImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.reaction_open_icon;
      ImageButton reactionOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (reactionOpenIcon == null) {
        break missingId;
      }

      id = R.id.reaction_open_layout;
      RelativeLayout reactionOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionOpenLayout == null) {
        break missingId;
      }

      id = R.id.reactions;
      LinearLayout reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.reactions_count_zone;
      RelativeLayout reactionsCountZone = ViewBindings.findChildViewById(rootView, id);
      if (reactionsCountZone == null) {
        break missingId;
      }

      id = R.id.reactions_view;
      ConferenceReactionView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.rl_audio_call_info;
      RelativeLayout rlAudioCallInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAudioCallInfo == null) {
        break missingId;
      }

      id = R.id.rl_call;
      RelativeLayout rlCall = ViewBindings.findChildViewById(rootView, id);
      if (rlCall == null) {
        break missingId;
      }

      id = R.id.rl_gl;
      RelativeLayout rlGl = ViewBindings.findChildViewById(rootView, id);
      if (rlGl == null) {
        break missingId;
      }

      id = R.id.role_view;
      ConferenceRoleView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      // Like every lookup here, a null result leaves id set to this ID, which the error path after
      // the block then reports.
      id = R.id.selfview_surface;
      GFXSelfviewSurface selfviewSurface = ViewBindings.findChildViewById(rootView, id);
      if (selfviewSurface == null) {
        break missingId;
      }

      id = R.id.slideshow_view;
      ConferenceSlideShowView slideshowView = ViewBindings.findChildViewById(rootView, id);
      if (slideshowView == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.translator_not_from_desktop;
      TextView translatorNotFromDesktop = ViewBindings.findChildViewById(rootView, id);
      if (translatorNotFromDesktop == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every ID in this block resolved to a
      // view.
      id = R.id.vg_call;
      LockableRelativeLayout vgCall = ViewBindings.findChildViewById(rootView, id);
      if (vgCall == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already stored in
      // mainLayout, so both fields refer to one view.
      return new ActivityCallBinding((RelativeLayout) rootView, audioList, btnExpertMode,
          btnExpertModeFlashlight, btnShare, conferenceAudioView, conferenceMoreView, dotsLayout,
          footer, hintView, interpretationButton, ivAddParticipant, ivAvatar, ivGreyEllipse,
          ivOpenChat, ivRotationAngel, leaderActionsRecycler, mainLayout, moreSettings, noMic,
          noPodium, noVideo, notificationContainer, pbHwWait, peersCount, peersCountZone,
          peersImage, reactionContainer, reactionCount, reactionImage, reactionOpenIcon,
          reactionOpenLayout, reactions, reactionsCountZone, reactionsView, rlAudioCallInfo,
          rlCall, rlGl, roleView, selfviewSurface, slideshowView, statusContainer, toolbarContainer,
          translatorNotFromDesktop, tvDisplayName, tvTimer, vgCall);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the package:type/entry form, so the message names the view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; it means the inflated tree
    // lacks a view that this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
