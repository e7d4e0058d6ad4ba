/*
 * Draws the conference page. For a peer-to-peer audio call it shows the audio call layout;
 * otherwise it adds a transparent window over each peer's video cell inside the vgCamera
 * container. Each EventGfxLayout rebuilds those windows from the layout's cells and updates the
 * page state, which a LiveData observer turns into an empty-state placeholder or clears. Reaction
 * events briefly flash the matching peer window, or show an avatar badge when no window matches.
 * Page events are converted into dot-indicator events. The fragment listens on EventBus between
 * onStart and onStop, and on GFXStateController between onResume and onPause.
 */
package com.vc.gui.fragments;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.prilavel.media.R;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.CallVideoMode;
import com.vc.data.enums.LeruaStatus;
import com.vc.events.EventDeviceStatusChangedConference;
import com.vc.events.EventDotsCountChanged;
import com.vc.events.EventDotsSelectedChanged;
import com.vc.events.EventGfxLayout;
import com.vc.events.EventHideShowRender;
import com.vc.events.EventPageUpdate;
import com.vc.events.EventReactionArrivedOff;
import com.vc.events.EventSetSelfviewSurface;
import com.vc.events.EventUserCellChanged;
import com.vc.events.EventVADPageStateChanged;
import com.vc.events.EventVideoModeChange;
import com.vc.gui.views.AvatarView;
import com.vc.gui.views.opengl.GFXSelfviewSurface;
import com.vc.gui.views.opengl.GFXStateController;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.GfxLayout;
import com.vc.jnilib.data.GfxUserCell;
import com.vc.model.VCEngine;
import com.vc.utils.ConferencePeerVideoScreen;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferencePageFragment extends Fragment implements GFXStateController.GFXStateCallback {


  private static final String TAG = "ConferencePageFragment";
  /**
   * Length in milliseconds of each stage of the reaction flash, used both as the transition
   * duration and as the delay between stages.
   */
  private static final int REACTION_TIME = 1000;
  private static final int PADDING_TOP_DP = 5;
  private static final int PADDING_BOTTOM_DP = 40;
  public RelativeLayout vgCamera;
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Holds the last match from the reaction lookup; it is reset at the start of each reaction
   * event.
   */
  ConferencePeerVideoScreen screen = null;
  private TextView emptyTextView;
  private View emptyImage;
  /**
   * One entry per peer window currently added to vgCamera; entries are added and removed together
   * with their views.
   */
  private final ArrayList<ConferencePeerVideoScreen> conferencePeerVideoScreens = new ArrayList<>();
  private View emptyInVoice = null;


  public ConferencePageFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result;
    // In the audio layout vgCamera stays null, so the methods that check it for null do nothing in
    // that mode.
    if (isP2PAudioCall()) {
      result = inflater.inflate(R.layout.audio_call_layout, null);
    } else {
      result = inflater.inflate(R.layout.conference_page_layout, null);
      setRetainInstance(true);

      vgCamera = (RelativeLayout) result.findViewById(R.id.screen);

      RelativeLayout.LayoutParams lpMiddle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lpMiddle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      initEmptyInVoice(lpMiddle);

      if (!ConfigurationHelper.isAndroidTvMode()) {
        vgCamera.setPadding(0, 0, 0, 0);
      }
    }
    // A non-zero state shows the placeholder, and the waiting-room text takes priority over the
    // per-state text; a state of 0 removes the placeholder. The observer is tied to the view's
    // lifecycle.
    vpsState.observe(getViewLifecycleOwner(), state -> {
      if (state != 0) {
        if (getConferenceManager().AmIInWaitingRoom() ) {
          showEmptyInVoice(R.string.you_are_now_in_waiting_room);
        } else {
          showEmptyInVoice(getEmptyStringId(state));
        }
      } else {
        hideEmptyInVoice();
      }
    });
    return result;
  }

  private boolean isP2PAudioCall() {
    return getConferenceManager().isP2PCall() && getConferenceManager().getIsAudioCall();
  }

  private void initEmptyInVoice(RelativeLayout.LayoutParams lpMiddle) {
    emptyInVoice = getLayoutInflater().inflate(R.layout.empty_invoice_list_view, null);
    emptyInVoice.setLayoutParams(lpMiddle);
    emptyTextView = emptyInVoice.findViewById(R.id.empty_text);
    emptyImage = emptyInVoice.findViewById(R.id.image);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The check prevents registering twice, which EventBus reports as an error.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unregistered again in onPause, so render callbacks only arrive while the page is resumed.
    GFXStateController.Get().Register(this);
    if (vgCamera != null) {
      vgCamera.setVisibility(View.VISIBLE);
    }
    setRendererVisibilityVisible();
    GfxLayout.RequestVADPageState();
  }

  @Override
  public void onPause() {
    super.onPause();
    GFXStateController.Get().Unregister(this);
    setRendererVisibilityGone();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  private GFXSelfviewSurface gfxSelfviewSurface = null;
  private boolean selfviewAllowed = false;

  /**
   * Sticky delivery hands over a surface that was posted before this fragment registered.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventSetSelfviewSurface(EventSetSelfviewSurface e) {
    gfxSelfviewSurface = e.Surface;
  }

  protected IContactsManager getContactsManager() {
    return VCEngine.getManagers().getData().getContactsManager();
  }

  /**
   * Does nothing when there is no camera container or no instance info for the peer. On phones a
   * negative top is clamped to 0 (top -20 becomes 0), while TV mode keeps the raw value. The
   * reaction image is resized to half the cell after the first layout pass, and the listener
   * removes itself so this happens once.
   */
  public void addRendererRect(Rect rect, String peerId) {
    if (vgCamera == null) {
      return;
    }
    InstanceInfo contactData = getContactsManager().GetInstanceInfo(peerId);
    if (contactData == null) {
      return;
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());

    final View videoWindow = getLayoutInflater().inflate(R.layout.view_transparent_video_window, null);
    videoWindow.setLayoutParams(params);

    float top = Math.max(rect.top, 0);

    if (ConfigurationHelper.isAndroidTvMode()) {
      int topPadding = rect.top;
      top = topPadding;
    }
    videoWindow.setX(rect.left);
    videoWindow.setY(top);
    final ImageView reactView = (ImageView) videoWindow.findViewById(R.id.reaction_image);
    ConferencePeerVideoScreen conferencePeerVideoScreen = new ConferencePeerVideoScreen(contactData, videoWindow, params.width);
    conferencePeerVideoScreens.add(conferencePeerVideoScreen);
    vgCamera.addView(videoWindow);
    videoWindow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        videoWindow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) reactView.getLayoutParams();
        lp.width = rect.width() / 2;
        lp.height = rect.height() / 2;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        reactView.setLayoutParams(lp);
      }
    });
  }

  void setRendererVisibilityVisible() {
    for (int i = 0; i < conferencePeerVideoScreens.size(); i++) {
      conferencePeerVideoScreens.get(i).getView().setVisibility(View.VISIBLE);
    }
  }

  void setRendererVisibilityGone() {
    for (int i = 0; i < conferencePeerVideoScreens.size(); i++) {
      conferencePeerVideoScreens.get(i).getView().setVisibility(View.GONE);
    }
  }

  @Override
  public String GetListenerName() {
    return getClass().getSimpleName();
  }

  @Override
  public void OnRenderAndCameraReady(boolean isPPTMode) {
    if (gfxSelfviewSurface == null) {
      return;
    }
    gfxSelfviewSurface.setModeNormal();
    gfxSelfviewSurface.resendSize();
  }

  @Override
  public void OnRenderReady(boolean isPPTMode) {
    if (vgCamera != null) {
      vgCamera.setVisibility(isPPTMode ? View.VISIBLE : View.GONE);
    }
    if (!isPPTMode) {
      if (gfxSelfviewSurface != null) {
        gfxSelfviewSurface.destroy();
      }
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventPageUpdate event) {
    if (event.vadPage <= 0) {
      EventBus.getDefault().post(new EventDotsCountChanged(Math.max(event.pageCount, 0), event.contentPageCount));
      EventBus.getDefault().post(new EventDotsSelectedChanged(Math.max(event.currentPage, 0)));
    } else {
      EventBus.getDefault().post(new EventDotsCountChanged(event.pageCount, event.contentPageCount));
      EventBus.getDefault().post(new EventDotsSelectedChanged(event.currentPage - event.vadPage));
    }
  }

  @Subscribe
  public void onEventMainThread(EventDeviceStatusChangedConference event) {
    // The sticky event is removed so it is not delivered again when the fragment registers next
    // time.
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventUserCellChanged event) {
    for (ConferencePeerVideoScreen peerVideoScreen : conferencePeerVideoScreens) {
      if (peerVideoScreen.getPeerId().equals(event.Cell.Id)) {
        conferencePeerVideoScreens.remove(peerVideoScreen);
        vgCamera.removeView(peerVideoScreen.getView());
        break;
      }
    }
    addRendererRect(event.Cell.UIZone, event.Cell.Id);
  }

  @Subscribe
  public void onEventMainThread(EventReactionArrivedOff event) {
    screen = null;
    for (ConferencePeerVideoScreen peerVideoScreen : conferencePeerVideoScreens) {
      // Matches the id itself or one of its instances ("id/..."), and the first match wins.
      if (peerVideoScreen.getPeerId().equals(event.peerId) || peerVideoScreen.getPeerId().startsWith(event.peerId + "/")) {
        screen = peerVideoScreen;
        break;
      }
    }
    // Keep the found screen locally so delayed actions are not affected by later events
    final ConferencePeerVideoScreen foundScreen = screen;
    // Timeline: at 0 ms the background starts fading to half transparent; at 1000 ms it fades back
    // and the reaction image appears; at 2000 ms the image is cleared. LS_NONE shows nothing.
    if (foundScreen != null && event.status != LeruaStatus.LS_NONE) {
      Drawable transparentDrawable = AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.background_full_transparent);
      Drawable translucentDrawable = AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.background_half_transparent);
      TransitionDrawable transition = new TransitionDrawable(new Drawable[]{transparentDrawable, translucentDrawable});
      View screenView = foundScreen.getView();
      View child = screenView.findViewById(R.id.c);
      child.setBackground(transition);
      transition.startTransition(REACTION_TIME);
      handler.postDelayed(() -> {
        transition.reverseTransition(REACTION_TIME);
        ImageView reactionView = foundScreen.getView().findViewById(R.id.reaction_image);
        reactionView.setImageDrawable(VCEngine.appInfo().getGuiHelper().getLeruaStatusDrawable(event.status));
        handler.postDelayed(() -> {
          ((ImageView) foundScreen.getView().findViewById(R.id.reaction_image)).setImageDrawable(AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.background_full_transparent));
        }, REACTION_TIME);
      }, REACTION_TIME);
    } else if (screen == null && event.status != LeruaStatus.LS_NONE) {
      RelativeLayout.LayoutParams layoutParamsAvatar;
      AvatarView avatarView;
      ImageView imageView;
      View child = getLayoutInflater().inflate(R.layout.conference_reation_avatarview, null);
      int avatarWidth = (int) VCEngine.appInfo().getAppCtx().getResources().getDimension(R.dimen.list_item_height);
      layoutParamsAvatar = new RelativeLayout.LayoutParams(avatarWidth, avatarWidth);
      layoutParamsAvatar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      layoutParamsAvatar.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
      child.setLayoutParams(layoutParamsAvatar);
      avatarView = child.findViewById(R.id.avatar);
      avatarView.setRoundedBitmapById(event.peerId);
      imageView = child.findViewById(R.id.reaction);
      imageView.setImageDrawable(VCEngine.appInfo().getGuiHelper().getLeruaStatusDrawable(event.status));

      vgCamera.addView(child);
      child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          ViewUtils.reactionAnim(child);
          handler.postDelayed(() -> vgCamera.removeView(child), 11000);
        }
      });
    }
  }

  @Subscribe
  public void onEventMainThread(EventHideShowRender event) {
    if (event.hide) {
      setRendererVisibilityGone();
    } else {
      setRendererVisibilityVisible();
    }
  }

  /**
   * Existing windows are always cleared first, so a null layout leaves an empty page.
   */
  void createRects(GfxLayout layout) {
    clearRenderRects();

    if (layout == null) {
      return;
    }

    for (final GfxUserCell cell : layout.GetCells()) {
      addRendererRect(cell.UIZone, cell.Id);
    }
  }

  void clearRenderRects() {
    for (ConferencePeerVideoScreen peerVideoScreen : conferencePeerVideoScreens) {
      vgCamera.removeView(peerVideoScreen.getView());
    }
    conferencePeerVideoScreens.clear();
  }

  private final MutableLiveData<Integer> vpsState = new MutableLiveData<>();

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventVADPageStateChanged e) {
    // Sticky delivery passes on a state posted before registration; removing the event afterwards
    // stops it from being replayed on the next registration.
    vpsState.setValue(e.state);
    EventBus.getDefault().removeStickyEvent(e);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventGfxLayout event) {
    // The state is updated before the windows are rebuilt, so the placeholder and the cells change
    // in the same event.
    vpsState.setValue(event.GetLayout().GetVADPageState());
    createRects(event.GetLayout());
  }

  /**
   * States 1 and any unlisted value fall back to the no-participants text.
   */
  private int getEmptyStringId(int state) {
    int id = R.string.no_participants;
    switch (state) {
      case 1:
        id = R.string.no_participants;
        break;
      case 3:
        id = R.string.no_one_on_podium;
        break;
      case 2:
        id = R.string.no_sharing_video;
        break;
      case 4:
        id = R.string.no_others_on_podium;
        break;
    }
    return id;
  }

  private void showEmptyInVoice(int id) {
    // Peer-to-peer calls never show the placeholder.
    if (getConferenceManager().isP2PCall()) {
      return;
    }
    if (vgCamera != null) {
      // A view can have only one parent, so removing it before adding it again prevents an
      // IllegalStateException when the placeholder is already shown.
      vgCamera.removeView(emptyInVoice);
      vgCamera.addView(emptyInVoice);
      if (getConferenceManager().AmIInWaitingRoom()) {
        emptyImage.setVisibility(View.GONE);
      } else {
        emptyImage.setVisibility(View.VISIBLE);
      }
      emptyTextView.setText(id);
    }
  }

  private void hideEmptyInVoice() {
    if (vgCamera != null) {
      vgCamera.removeView(emptyInVoice);
    }
  }

  @Subscribe
  public void onEventMainThread(EventVideoModeChange event) {
    // Only VIDEO_ZOOM zooms in; every other target mode unzooms.
    zoomPeerVideoScreen(event.toMode == CallVideoMode.VIDEO_ZOOM);
  }

  public void zoomPeerVideoScreen(boolean flag) {
    if (flag) {
      getJniManager().ZoomUser();
    } else {
      getJniManager().UnzoomUser();
    }
  }

  private JniMethodConvention getJniManager() {
    return VCEngine.getManagers().getAppLogic().getJniManager();
  }

  public IConferenceManager getConferenceManager() {
    return VCEngine.getManagers().getAppLogic().getConferenceManager();
  }
}
