/*
 * Hosts the video-conference screen: it inflates a layout, and with the default layout it wires up
 * the remote-video area, a draggable self-view, an auto-hiding footer and two bottom sheets.
 * Lifecycle callbacks register the fragment with EventBus, the participants storage and the GFX
 * state controller, and unregister it in the mirror-image callbacks. Engine state reaches the UI
 * through EventBus handlers that refresh footer icons, the audio sheet and self-view visibility.
 * Footer buttons post EventConferenceButtonClick, which the fragment dispatches to hang-up, mute
 * and sheet actions. One Handler drives two delayed runnables: a self-reposting footer hider and a
 * one-shot hider for the self-view buttons.
 */
package com.prilavel.sdk.presentation.fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.prilavel.sdk.ListenersManager;
import com.prilavel.sdk.R;
import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.presentation.viewmodels.CallViewModel;
import com.prilavel.sdk.presentation.views.ConferenceMoreView;
import com.prilavel.sdk.presentation.views.TCExtraButton;
import com.vc.data.conference.ParticipantsObserver;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.events.EventAudioDeviceButtonClicked;
import com.vc.events.EventAudioDeviceListChanged;
import com.vc.events.EventAudioDeviceState;
import com.vc.events.EventAudioPairChanged;
import com.vc.events.EventCmdChangeCamera;
import com.vc.events.EventConferenceButtonClick;
import com.vc.events.EventDotsSelectedChanged;
import com.vc.events.EventMuteDeviceButtonClicked;
import com.vc.events.EventUserCellChanged;
import com.vc.events.EventVideoManagerState;
import com.vc.gui.fragments.GFXFragment;
import com.vc.gui.views.ConferenceAudioView;
import com.vc.gui.views.ConferenceButton;
import com.vc.gui.views.ConferenceFooterView;
import com.vc.gui.views.opengl.GFXSelfviewSurface;
import com.vc.gui.views.opengl.GFXStateController;
import com.vc.hwlib.audio.AudioDeviceDescriptor;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.model.VCEngine;
import com.vc.utils.ConferencePeerVideoScreen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to three sources: GFX render and camera readiness, participant list changes, and clicks
 * inside the "more" bottom sheet.
 */
public class ConferenceFragment extends Fragment implements GFXStateController.GFXStateCallback, ParticipantsObserver, ConferenceMoreView.ConferenceMoreViewListener {
    private static final String TAG = "ConferenceFragment";

    /**
     * Bundle key that keeps a custom layout id across recreation, because the system rebuilds the
     * fragment through the no-argument constructor, which picks the default layout.
     */
    private static final String KEY_CONTENT_LAYOUT_ID = "contentLayoutId";

    /**
     * Only R.layout.fragment_conference gets the built-in UI wiring in onViewCreated; any other
     * layout must call the public add* methods itself.
     */
    private int contentLayoutId;
    private FragmentTransaction transaction;
    private GFXFragment gfxFragment;
    private GFXSelfviewSurface gfxSelfviewSurface;
    private ViewGroup vgCamera;
    /**
     * Orientation the self-view container's width and height are currently laid out for; compared
     * in onConfigurationChanged to decide whether to swap them.
     */
    private int selfViewOrientation;
    private TextView emptyTextView;
    private View emptyInVoice;

    /**
     * In milliseconds; it serves both as the footer auto-hide period and as the delay before the
     * self-view buttons hide themselves.
     */
    private static final int DURATION = 5000;
    private static final int FOOTER_DURATION = 300;
    private View background;
    private ConferenceAudioView conferenceAudioView;
    private ConferenceMoreView conferenceMoreView;

    /**
     * SelfView
     */
    private static final int CLICK_THRESHOLD = 100;
    private FrameLayout footerContainer;
    private ViewGroup selfViewContainer;
    private View selfViewButtons;
    /**
     * Offset between the finger's raw position and the self-view's top-left corner, taken on
     * ACTION_DOWN so the view does not jump to the finger while dragging.
     */
    private float dX, dY;
    /**
     * footerTop is the screen y where the footer begins, filled in only after the footer has been
     * laid out.
     */
    private float screenWidth, screenHeight, footerTop;
    /**
     * True when the self-view's bottom edge reaches the footer area; the self-view then slides up
     * and down together with the footer.
     */
    private boolean needMoveSelfView = true;
    /**
     * When true the periodic hider leaves the footer alone; it is set while a bottom sheet is open
     * or a footer button was just clicked.
     */
    private boolean cancelHideFooter = false;
    private CallViewModel viewModel;
    /**
     * Tracks the zoom state and is flipped as soon as the zoom animation starts, not when it ends.
     */
    private boolean isSmallSelfview = false;

    private List<ConferencePeerVideoScreen> conferencePeerVideoScreens = new ArrayList<>();

    /**
     * Bottom bar elements
     */
    private ConferenceFooterView footerView;
    private boolean isFooterVisible = true;

    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroyView sets it to
     * null, which ends the footer-hide loop.
     */
    public Handler handler = new Handler();

    /**
     * Runs every DURATION ms while the view exists: it hides a visible footer unless hiding is
     * cancelled, then schedules itself again.
     */
    private Runnable hideFooterRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                if (isFooterVisible && !cancelHideFooter) hideFooter();
                // Re-posting itself inside run() is what makes this a repeating timer; the handler
                // null check is the only exit.
                handler.postDelayed(this, DURATION);
            }
        }
    };

    /**
     * Fragments recreated by the system go through this constructor, so contentLayoutId falls back
     * to the default until onCreate restores the saved value.
     */
    public ConferenceFragment() {
        this(R.layout.fragment_conference);
    }

    public ConferenceFragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the layout id saved in onSaveInstanceState; the constructor's value is kept if
        // the key is missing.
        if (savedInstanceState != null)
            contentLayoutId = savedInstanceState.getInt(KEY_CONTENT_LAYOUT_ID, contentLayoutId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_LAYOUT_ID, contentLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(contentLayoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity-scoped, so the fragment shares permission state with the activity and any other
        // fragment that uses the same view model.
        viewModel = new ViewModelProvider(requireActivity()).get(CallViewModel.class);
        // With a custom layout vgCamera stays null here, so initEmptyInVoice below does nothing
        // until addGFXFragment is called.
        if (contentLayoutId == R.layout.fragment_conference) initDefaultUi(view);
        initEmptyInVoice();
        // Gives listeners a first chance to compute custom layouts before any participant update
        // arrives.
        ListenersManager.getInstance().onCalculateCustomLayouts(ParticipantsStorage.INSTANCE.getParticipantsInConference());
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check; registering
        // also delivers the latest sticky events, which restores footer icon state after each
        // start.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Attaching here and detaching in onStop means participant updates only reach a started
        // fragment, so the placeholder is re-evaluated right away to catch changes missed while
        // stopped.
        ParticipantsStorage.INSTANCE.attachObserver(this);
        toggleEmptyInVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with Unregister in onPause, so render and camera callbacks arrive only while the
        // fragment is resumed.
        GFXStateController.Get().Register(this);
        // The video manager gets the current display rotation before the video state is requested,
        // so the state it reports matches the screen's orientation.
        VideoDeviceManager.Instance().OnScreenOrientationChanged(requireActivity().getWindowManager().getDefaultDisplay().getRotation());
        VideoDeviceManager.Instance().RequestVideoState();
    }

    @Override
    public void onPause() {
        super.onPause();
        GFXStateController.Get().Unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart, so that events and participant callbacks stop once the fragment is no
        // longer visible.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        ParticipantsStorage.INSTANCE.detachObserver(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view and view-related reference so a fragment instance that outlives its
        // view does not keep the destroyed hierarchy alive.
        viewModel = null;
        //selfView
        selfViewContainer = null;
        gfxSelfviewSurface = null;
        selfViewButtons = null;
        conferencePeerVideoScreens = null;
        vgCamera = null;
        gfxFragment = null;
        transaction = null;

        emptyInVoice = null;
        emptyTextView = null;

        //footer
        footerContainer = null;
        footerView = null;

        //handler
        handler = null;
        // With handler already null, the footer runnable still in the queue runs once more, sees
        // the null handler and does not post itself again.
        hideFooterRunnable = null;
        background = null;

        conferenceAudioView = null;
        conferenceMoreView = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size changes with orientation, so footerTop and the self-view's clamped position
        // are recomputed before anything else is resized.
        setupCoordinates(true);
        VideoDeviceManager.Instance().OnScreenOrientationChanged(requireActivity().getWindowManager().getDefaultDisplay().getRotation());
        // Swaps the self-view container's width and height only on a real orientation flip; a
        // configuration change with the same orientation would otherwise swap them back wrongly.
        if (newConfig.orientation != selfViewOrientation) {
            changeSelfViewLayoutParams();
            selfViewOrientation = newConfig.orientation;
        }
        // Re-applies the footer and sheet widths, which are full width in portrait and 388 dp in
        // landscape.
        setupFooterContainerSize();
        setupConferenceViewSize(conferenceAudioView);
        setupConferenceViewSize(conferenceMoreView);
        // Makes the state controller push its current state to this fragment again so the
        // self-view is shown or hidden for the new configuration.
        GFXStateController.Get().ForceState(this);
        VideoDeviceManager.Instance().RequestVideoState();
    }

    @Override
    public void onParticipantsUpdate() {
        // Every participant change re-runs custom layout calculation and the empty-list
        // placeholder check.
        ListenersManager.getInstance().onCalculateCustomLayouts(ParticipantsStorage.INSTANCE.getParticipantsInConference());
        toggleEmptyInVoice();
    }

    @Override
    public void onParticipantUpdate(int state) {

    }

    private void toggleEmptyInVoice() {
        // A reporter count of zero or below shows the placeholder; argument 1 always maps to the
        // no_participants text.
        if (ParticipantsStorage.INSTANCE.getReporterCount() <= 0)
            showEmptyInVoice(getEmptyStringId(1));
        else
            hideEmptyInVoice();

    }

    private void showEmptyInVoice(int stringId) {
        if (vgCamera != null) {
            if (emptyInVoice == null) initEmptyInVoice();
            // Removing first lets the placeholder be re-added even when it is already attached,
            // which puts it on top of the other children instead of throwing for a view that
            // already has a parent.
            vgCamera.removeView(emptyInVoice);
            vgCamera.addView(emptyInVoice);
            emptyTextView.setText(stringId);
        }
    }

    private void initEmptyInVoice() {
        if (vgCamera != null) {
            // Inflated without a parent and given vgCamera's layout params, so it covers the same
            // area when added to vgCamera.
            emptyInVoice = getLayoutInflater().inflate(com.prilavel.media.R.layout.empty_invoice_list_view, null);
            ViewGroup.LayoutParams lp = vgCamera.getLayoutParams();
            emptyInVoice.setLayoutParams(lp);
            emptyTextView = emptyInVoice.findViewById(com.prilavel.media.R.id.empty_text);
        }
    }

    private void hideEmptyInVoice() {
        if (vgCamera != null)
            vgCamera.removeView(emptyInVoice);
    }

    /**
     * Maps a code to a message: 2 gives no_sharing_video, 3 no_one_on_podium, 4
     * no_others_on_podium, and 1 or any other value no_participants.
     */
    private int getEmptyStringId(int stringId) {
        switch (stringId) {
            case 2:
                return com.prilavel.media.R.string.no_sharing_video;

            case 3:
                return com.prilavel.media.R.string.no_one_on_podium;
            case 4:
                return com.prilavel.media.R.string.no_others_on_podium;
            case 1:
            default:
                return com.prilavel.media.R.string.no_participants;
        }
    }

    @Override
    public void OnRenderAndCameraReady(boolean isReady) {
        // The self-view is shown only when both the renderer and the camera report ready.
        showSelfview(isReady);
    }

    private void showSelfview(boolean isReady) {
        if (gfxSelfviewSurface != null) {
            // When ready, the surface switches to full mode and re-sends its size before the
            // overlay buttons appear; when not ready, the buttons are hidden along with the video.
            gfxSelfviewSurface.show(isReady);
            if (isReady) {
                gfxSelfviewSurface.setModeFull();
                gfxSelfviewSurface.resendSize();
                showSelfViewBtns();
            } else {
                hideSelfViewBtns();
            }
        }
    }

    @Override
    public void OnRenderReady(boolean b) {
        // Without a renderer the whole remote-video area is removed from layout, and the self-view
        // surface is destroyed but keeps its field reference.
        if (vgCamera != null)
            vgCamera.setVisibility(b ? View.VISIBLE : View.GONE);
        if (!b) {
            if (gfxSelfviewSurface != null) {
                gfxSelfviewSurface.destroy();
                hideSelfViewBtns();
            }
        }
    }

    @Override
    public String GetListenerName() {
        // The simple class name identifies this fragment to the GFX state controller.
        return getClass().getSimpleName();
    }

    public void onHangupClick() {
        // Ends the call through the SDK conference manager and then closes the hosting activity.
        PrilaVelSDK.getConferenceManager().hangup();
        requireActivity().finish();
    }

    public final void onSwitchCamera() {
        // Does nothing unless the conference manager's isNeedCheckPermission returns true.
        if (!PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) return;
        // With camera permission granted it toggles the camera mute and re-enables footer
        // auto-hide; otherwise it asks for CAMERA permission, and the result goes to the activity.
        if (viewModel.getCameraAllowed()) {
            cancelHideFooter = false;
            PrilaVelSDK.getVideoDeviceController().muteCamera(!PrilaVelSDK.getVideoDeviceController().isCameraMuted());
        } else {
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    CallViewModel.REPEATED_AUDIO_REQUEST);
        }
    }

    public final void onSwitchMic() {
        // Same flow as onSwitchCamera, but for the microphone: it toggles recorder mute, or asks
        // for RECORD_AUDIO permission.
        if (!PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) return;
        if (viewModel.getAudioAllowed()) {
            cancelHideFooter = false;
            PrilavelAudioManager.Instance().MuteRecorderSwitch();
        } else {
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    CallViewModel.REPEATED_AUDIO_REQUEST);
        }
    }

    public final void onFlipCamera() {
        VideoDeviceManager.Instance().SwitchCamera();
    }

    /**
     * Creates the self-view surface only once; a second call just logs, so the surface is tied to
     * the first container passed in.
     */
    public final void addGFXSelfViewSurface(ViewGroup container) {
        if (gfxSelfviewSurface == null) {
            selfViewContainer = container;
            int orientation = getResources().getConfiguration().orientation;
            selfViewOrientation = orientation;
            // In landscape the container's width and height are swapped once here. Every later
            // change of orientation swaps them again.
            if (selfViewContainer != null && orientation == Configuration.ORIENTATION_LANDSCAPE) changeSelfViewLayoutParams();
            gfxSelfviewSurface = new GFXSelfviewSurface(requireContext());
            // Puts the surface above other media surfaces so the self-view draws over the remote
            // video.
            gfxSelfviewSurface.setZOrderMediaOverlay(true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            selfViewContainer.addView(gfxSelfviewSurface, params);
            // Asks for the current render and camera state so the new surface is shown or hidden
            // at once, without waiting for the next state change.
            GFXStateController.Get().ForceState(this);
        } else {
            Log.d(TAG, "GFXSelfViewSurface is already exist");
        }
    }

    /**
     * Swaps the container's width and height, for example 120x160 becomes 160x120, so a
     * portrait-sized preview box turns landscape-shaped.
     */
    private void changeSelfViewLayoutParams() {
        if(selfViewContainer != null) {
            ViewGroup.LayoutParams params = selfViewContainer.getLayoutParams();
            int tmp = params.width;
            params.width = params.height;
            params.height = tmp;
            selfViewContainer.setLayoutParams(params);
        }
    }

    /**
     * Clears the field so a later addGFXSelfViewSurface call builds a new surface.
     */
    public final void removeGFXSelfViewSurface(ViewGroup container) {
        if (gfxSelfviewSurface != null) {
            container.removeView(gfxSelfviewSurface);
            gfxSelfviewSurface = null;
        } else {
            Log.d(TAG, "GFXSelfViewSurface is null");
        }
    }

    /**
     * Methods for GFXFragment
     */

    public final void addGFXFragment(ViewGroup container) {
        // Runs only once per view; the container is also kept as vgCamera, which holds the
        // placeholder and receives the tap and gesture handling.
        if (gfxFragment == null) {
            vgCamera = container;
            gfxFragment = new GFXFragment();
            transaction = getChildFragmentManager().beginTransaction();
            // The GFX fragment is a child fragment, so it follows this fragment's lifecycle and is
            // placed into the container by its id.
            transaction.replace(container.getId(), gfxFragment).commit();
            vgCamera.setOnTouchListener((view, event) -> {
                // Time since ACTION_DOWN in milliseconds; an ACTION_UP that comes in under
                // CLICK_THRESHOLD (100 ms) counts as a tap.
                long duration = event.getEventTime() - event.getDownTime();
                // A tap toggles the footer and is not forwarded, while the ACTION_DOWN before it
                // was already forwarded, since its action is not UP.
                if (event.getAction() == MotionEvent.ACTION_UP && duration < CLICK_THRESHOLD) {
                    if (isFooterVisible)
                        hideFooter();
                    else
                        showFooter();
                } else if (view.isEnabled()) {
                    // Any other event on an enabled view goes to the native layer as a gesture,
                    // for example a drag or a pinch.
                    VCEngine.getManagers().getAppLogic().getJniManager().ProcessMotionEvent(event);
                }
                // Returning true consumes every event, which is what keeps the following MOVE and
                // UP events coming to this listener.
                return true;
            });
        } else {
            Log.d(TAG, "GFXFragment is already exist");
        }
    }

    public final void removeGFXFragment() {
        if (gfxFragment != null) {
            // Removes the child GFX fragment and clears the field so addGFXFragment can add a new
            // one.
            transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(gfxFragment).commit();
            gfxFragment = null;
        } else {
            Log.d(TAG, "GFXFragment is null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserCellChanged event) {
        Log.d(TAG, "EventUserCellChanged");
        if (vgCamera != null) {
            for (ConferencePeerVideoScreen surface : conferencePeerVideoScreens) {
                // Returning straight after remove() stops the for-each before its iterator
                // advances over the changed list; only the first screen matching the cell id is
                // dropped.
                if (surface.getPeerId().equals(event.Cell.Id)) {
                    conferencePeerVideoScreens.remove(surface);
                    vgCamera.removeView(surface.getView());
                    return;
                }
            }
        }
    }

    /**
     * Hides the selfview when no dot is selected
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDotsSelectedChanged event) {
        Log.d(TAG, "EventDotsSelectedChanged");
        // A selected index of -1 means no dot is selected, and the self-view is hidden.
        if (event.selected == -1) {
            Log.d(TAG, "EventDotsSelectedChanged");
            showSelfview(false);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoManagerState event) {
        Log.d(TAG, "EventVideoManagerState " + event.VideoEnabled);
        if (footerContainer != null && footerView != null) {
            // The camera icon shows the off state when video is disabled.
            footerView.forceUpdateTheIcon(ConferenceFooterView.CAMERA_BUTTON_ID, !event.VideoEnabled);
        }
        // The self-view follows VideoEnabled only when this device is capturing or video is off;
        // an enabled state without capture leaves it unchanged.
        if (event.CurrentDeviceCapturing || !event.VideoEnabled) {
            showSelfview(event.VideoEnabled);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCmdChangeCamera event) {
        Log.d(TAG, "EventCmdChangeCamera " + event.enable);
        if (footerContainer != null && footerView != null) {
            // Passes the inverted enable flag, like the video-state handler does, so the icon
            // shows the off state when the camera is disabled.
            updateFooterCameraBtn(!event.enable);
        }
        showSelfview(event.enable);
    }

    /**
     * Method for Footer icons state
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioDeviceState event) {
        // Refreshes the speaker icon, the mic icon and the audio sheet's checked pair from one
        // combined audio state.
        Log.d(TAG, "EventAudioDeviceState RecorderIsMute " + event.RecorderIsMute + " PlayerIsMute " + event.PlayerIsMute);
        if (footerContainer != null && footerView != null) {
            updateFooterSpeakerBtn(event.PlayerIsMute, event.CurrentPair);
            // The mic shows as muted when the recorder is muted or audio permission is missing.
            updateFooterMicBtn(event.RecorderIsMute || !viewModel.getAudioAllowed());
            conferenceAudioView.setCheck(event.CurrentPair, event.PlayerIsMute);
            conferenceAudioView.setCheckDisableSpeakers(event.PlayerIsMute);
            conferenceAudioView.notifyDataSetChanged();
        }
        // Removing the sticky event stops the same state from being delivered again on the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Method for audio bottom sheet
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioDeviceListChanged event) {
        Log.d(TAG, "onEventMainThread");
        if (conferenceAudioView != null) {
            // Replaces the audio sheet's whole device list with the event's full list.
            conferenceAudioView.resetList(event.fullList);
        }
    }

    /**
     * Method for audio bottom sheet
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioPairChanged event) {
        Log.d(TAG, "EventAudioPairChanged playerMute "
                + event.playerMute + " pair " + event.pair.toString() + " enabled " + event.enabled);
        if (footerContainer != null && footerView != null) {
            // Updates the sheet's checked pair and the speaker icon, but leaves the sheet's list
            // contents unchanged.
            conferenceAudioView.setCheck(event.pair, event.playerMute);
            conferenceAudioView.setCheckDisableSpeakers(event.playerMute);
            updateFooterSpeakerBtn(event.playerMute, event.pair);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventConferenceButtonClick event) {
        Log.d(TAG, "EventConferenceButtonClick type " + event.getEventType());
        // Any footer button click keeps the footer on screen and pauses auto-hide until a later
        // action sets cancelHideFooter back to false.
        cancelHideFooter = true;
        showFooter();
        switch (event.getEventType()) {
            /** Bottom bar elements */
            case EventConferenceButtonClick.ACTION_SPEAKER_BTN_PRESSED:
                openAudioSettings();
                break;
            case EventConferenceButtonClick.ACTION_OPEN_SETTINGS:
                openMoreSettingsPopup();
                break;
            case EventConferenceButtonClick.ACTION_TYPE_HANGUP_BTN_PRESSED:
                onHangupClick();
                break;
            case EventConferenceButtonClick.ACTION_TYPE_SWITCH_CAMERA_STATE:
                onSwitchCamera();
                break;
            case EventConferenceButtonClick.ACTION_TYPE_SWITCH_MICROPHONE_STATE:
                onSwitchMic();
                break;
            case EventConferenceButtonClick.ACTION_SPEAKER_BTN_LONG_PRESSED:
            case EventConferenceButtonClick.ACTION_SPEAKER_MUTE_PRESSED:
                // Both the long press and the mute action toggle player mute; the resulting state
                // comes back through EventAudioDeviceState.
                PrilavelAudioManager.Instance().MutePlayerSwitch();
                break;
            default:
                break;
        }
        // Removing the sticky click stops the same action from running again when the fragment
        // registers on its next start.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Open audio settings bottom sheet view
     */
    private void openAudioSettings() {
        // Toggles the audio sheet, and its list is refreshed only when it opens.
        if (conferenceAudioView != null) {
            if (conferenceAudioView.getVisibility() == View.GONE) {
                changeSubViewVisibility(conferenceAudioView, true);
                conferenceAudioView.notifyDataSetChanged();
            } else {
                changeSubViewVisibility(conferenceAudioView, false);
            }
            // Both the dimmed background and the sheet call this method again, so tapping either
            // closes an open sheet.
            background.setOnClickListener(v -> openAudioSettings());
            conferenceAudioView.setOnClickListener(v -> openAudioSettings());
        }
        // The "more" sheet is hidden directly, so at most one bottom sheet is visible at a time.
        if (conferenceMoreView != null)
            conferenceMoreView.setVisibility(View.GONE);
    }

    /**
     * Open more settings bottom sheet view
     */
    private void openMoreSettingsPopup() {
        if (conferenceMoreView != null) {
            // Toggles the "more" sheet the same way the audio sheet is toggled, including the
            // background-tap close.
            changeSubViewVisibility(conferenceMoreView, conferenceMoreView.getVisibility() == View.GONE);
            background.setOnClickListener(v -> openMoreSettingsPopup());
            conferenceMoreView.setOnClickListener(v -> openMoreSettingsPopup());
        }
        if (conferenceAudioView != null)
            conferenceAudioView.setVisibility(View.GONE);
    }

    /**
     * Method for audio bottom sheet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioDeviceButtonClicked event) {
        // Choosing a device closes the audio sheet and checks the chosen pair at once, with true
        // as the second argument.
        if (footerContainer != null && footerView != null) {
            changeSubViewVisibility(conferenceAudioView, false);
            conferenceAudioView.setCheck(event.audioDevicePair, true);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Method for audio bottom sheet
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMuteDeviceButtonClicked event) {
        if (footerContainer != null && footerView != null) {
            // A mute click closes the audio sheet; the mute state itself arrives through the audio
            // events.
            changeSubViewVisibility(conferenceAudioView, false);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Order matters: footerView must exist before setupCoordinates and initMoreView use it, and
     * setupCoordinates(false) only measures without moving the self-view.
     */
    private void initDefaultUi(View view) {
        background = view.findViewById(R.id.background);
        initDefaultGFXSelfView(view);
        initDefaultGFXFragment(view);
        initFooter(view);
        setupCoordinates(false);
        initAudioView(view);
        initMoreView(view);
    }

    /**
     * Method for SelfView
     */

    private void initDefaultGFXSelfView(View view) {
        selfViewContainer = view.findViewById(R.id.selfViewContainer);
        // Asks the native layer to draw rounded corners before the self-view surface is added.
        VCEngine.getManagers().getAppLogic().getJniManager().SetRoundedCorners(true);
        addGFXSelfViewSurface(selfViewContainer);
        initSelfViewButtons();
        setupDefaultSelfviewClickListener();
    }

    private void initSelfViewButtons() {
        // The buttons overlay is added last so it sits on top of the surface; removing it first
        // avoids adding a view that already has a parent.
        selfViewButtons = getLayoutInflater().inflate(com.prilavel.media.R.layout.selfie_view, null);
        selfViewButtons.findViewById(com.prilavel.media.R.id.top_left).setOnClickListener(v -> onFlipCamera());
        selfViewButtons.findViewById(com.prilavel.media.R.id.top_right).setOnClickListener(v -> zoomSelfView());
        selfViewContainer.removeView(selfViewButtons);
        selfViewContainer.addView(selfViewButtons);
    }

    private void setupDefaultSelfviewClickListener() {
        // One listener handles both drag and tap, and returning true keeps MOVE and UP events
        // coming after DOWN.
        selfViewContainer.setOnTouchListener((view, event) -> {
            long duration = event.getEventTime() - event.getDownTime();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dX = event.getRawX() - view.getX();
                    dY = event.getRawY() - view.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A short tap on a shrunken self-view zooms it back instead of toggling the
                    // buttons.
                    if (selfViewButtons != null && duration < CLICK_THRESHOLD) {
                        if (isSmallSelfview) {
                            selfViewButtons.setVisibility(View.GONE);
                            zoomSelfView();
                        } else if (selfViewButtons.getVisibility() == View.VISIBLE) {
                            hideSelfViewBtns();
                        } else {
                            showSelfViewBtns();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Clamps to the screen: with screenWidth 1080, a 300 px wide view, dX 50 and
                    // rawX 1000, newX is 950 and is clamped to 780.
                    float newX = event.getRawX() - dX;
                    float newY = event.getRawY() - dY;
                    float lastX = Math.max(0, newX);
                    lastX = Math.min(screenWidth - view.getWidth(), lastX);
                    float lastY = Math.max(0, newY);
                    lastY = Math.min(screenHeight - view.getHeight(), lastY);
                    // With screenHeight 2000 and a 200 px footer, footerTop is 1800; a 200 px view
                    // dropped at y 1650 reaches 1850, so it will slide with the footer.
                    needMoveSelfView = lastY + view.getHeight() >= footerTop;
                    selfViewContainer.setX(lastX);
                    selfViewContainer.setY(lastY);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    private void zoomSelfView() {
        if (selfViewContainer != null && selfViewButtons != null) {
            // Animates the scale from 1 to 0.5 when shrinking and from 0.5 to 1 when growing, over
            // 500 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(isSmallSelfview ? 0.5f : 1f, isSmallSelfview ? 1f : 0.5f);
            animator.setDuration(500);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                selfViewContainer.setPivotX(0f);
                selfViewContainer.setPivotY(0f);
                selfViewContainer.setScaleX(value);
                selfViewContainer.setScaleY(value);
                selfViewContainer.setTranslationX(0f);
                // With the pivot at the top-left, shifting down by height*(1-scale) keeps the
                // bottom edge in place: a 400 px view at scale 0.5 moves down 200 px.
                selfViewContainer.setTranslationY(selfViewContainer.getHeight() * (1.0f - value));
                selfViewButtons.setVisibility(View.GONE);
            });
            animator.start();
            // Flipped right after start, so a tap during the animation already sees the new state.
            isSmallSelfview = !isSmallSelfview;
        }
    }

    /**
     * Methods for GFXFragment
     */

    private void initDefaultGFXFragment(View view) {
        vgCamera = view.findViewById(R.id.gfxf_fragment);
        addGFXFragment(vgCamera);
    }

    /**
     * Method for audio bottom sheet
     */

    private void initAudioView(View view) {
        conferenceAudioView = view.findViewById(R.id.conferenceAudioView);
    }

    /**
     * Method for more settings bottom sheet
     */

    private void initMoreView(View view) {
        // The settings button is searched from the root of the footer's hierarchy, which works
        // because setupFooterContainerSize has already attached the footer.
        View root = footerView.getView().getRootView();
        ConferenceButton moreButton = root.findViewById(com.prilavel.media.R.id.settings_btn);
        conferenceMoreView = view.findViewById(R.id.conferenceMoreView);
        List<TCExtraButton> buttons = PrilaVelSDK.getExtraButtonController().getCustomButtons();
        // The "more" button is clickable only when there is at least one custom button.
        moreButton.setClickable(buttons != null && !buttons.isEmpty());
        conferenceMoreView.init(PrilaVelSDK.getExtraButtonController().getCustomButtons(), this);
    }

    private void initFooter(View view) {
        footerContainer = view.findViewById(R.id.footer);
        footerView = new ConferenceFooterView(requireContext());
        setupFooterContainerSize();
        // Starts the repeating auto-hide loop, so the first hide attempt comes DURATION ms after
        // the view is created.
        handler.postDelayed(hideFooterRunnable, DURATION);
        footerView.setSettingsMoreBackground(VCEngine.getManagers().getAppLogic().getConferenceManager().getCallState());
    }

    private void setupFooterContainerSize() {
        if (footerContainer != null) {
            // The footer view is kept across configuration changes, so it is detached before being
            // re-added with new layout params, since a view cannot have two parents.
            footerContainer.removeAllViews();
            int width = FrameLayout.LayoutParams.MATCH_PARENT;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(388);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            footerContainer.addView(footerView, params);
        }
    }

    private void setupCoordinates(boolean needRecalculateSelfView) {
        // Caches the current display size used to clamp self-view drags.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (footerContainer != null && footerView != null) {
            // footerView has no height before layout, so footerTop is computed once in a one-shot
            // layout listener that removes itself.
            footerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    footerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    footerTop = screenHeight - footerView.getHeight();
                }
            });
        }
        if (needRecalculateSelfView) swapSelfViewCoordinates();
    }

    private void swapSelfViewCoordinates() {
        // Runs only when the self-view is clear of the footer; its old position is clamped into
        // the new screen size, and the result is applied after the next layout pass.
        if (selfViewContainer != null && !needMoveSelfView) {
            float oldX = selfViewContainer.getX();
            float oldY = selfViewContainer.getY();
            float clampedX = Math.max(0, oldX);
            float finalOldX = Math.min(screenWidth - selfViewContainer.getWidth(), clampedX);
            float clampedY = Math.max(0, oldY);
            float finalOldY = Math.min(screenHeight - selfViewContainer.getHeight(), clampedY);
            selfViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    selfViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    selfViewContainer.setX(finalOldX);
                    selfViewContainer.setY(finalOldY);
                }
            });
        }
    }

    private void updateFooterCameraBtn(boolean videoEnabled) {
        if (footerContainer != null && footerView != null) {
            footerView.forceUpdateTheIcon(ConferenceFooterView.CAMERA_BUTTON_ID, videoEnabled);
        }
    }

    private void updateFooterMicBtn(boolean recordMute) {
        if (footerContainer != null && footerView != null) {
            footerView.forceUpdateTheIcon(ConferenceFooterView.MIC_BUTTON_ID, recordMute);
        }
    }

    private void updateFooterSpeakerBtn(boolean playerMute, AudioDevicePair audioDevicePair) {
        if (footerContainer != null && footerView != null) {
            // The speaker icon depends on both the output device type and the mute state, and the
            // button's toggled look is forced to the mute state after that.
            footerView.getButton(ConferenceFooterView.SPEAKER_BUTTON_ID).setIcon(
                    AppCompatResources.getDrawable(requireContext(), getOutputDeviceIcon(playerMute, audioDevicePair)));
            footerView.forceUpdateTheIcon(ConferenceFooterView.SPEAKER_BUTTON_ID, playerMute);
        }
    }

    private int getOutputDeviceIcon(boolean playerMute, AudioDevicePair pair) {
        AudioDeviceDescriptor audioDeviceDescriptor = pair.GetOutputDevice();
        // Uses the output half of the pair: the mute icon when the player is muted, otherwise the
        // icon with an arrow.
        return playerMute ? audioDeviceDescriptor.m_typeOut.getIconMute() : audioDeviceDescriptor.m_typeOut.getIconWithArrow();
    }

    /**
     * Method to control the footer visibility and selfVIew encroachment
     */
    private void showFooter() {
        if (footerContainer != null && footerView != null) {
            isFooterVisible = true;
            // Slides the footer back to its resting position.
            footerContainer.animate().translationY(0).setDuration(FOOTER_DURATION);
            // The self-view moves only when it overlaps the footer area, returning together with
            // the footer.
            if (selfViewContainer != null && needMoveSelfView)
                selfViewContainer.animate().translationY(0).setDuration(FOOTER_DURATION);
        }
    }

    private void hideFooter() {
        if (footerContainer != null && footerView != null) {
            isFooterVisible = false;
            // Slides the footer down by its own height, and a self-view that overlaps it moves the
            // same distance, so it stays just above the footer's old top.
            int height = footerContainer.getHeight();
            footerContainer.animate().translationY(height).setDuration(FOOTER_DURATION);
            if (selfViewContainer != null && needMoveSelfView)
                selfViewContainer.animate().translationY(height).setDuration(FOOTER_DURATION);
        }
    }

    /**
     * Control the visibility of selfVIew's buttons
     * <p>
     * They should not be visible if there is no video in the selfVIew
     * <p>
     * Even if they were visible before
     */
    private final Runnable hideSelfViewBtnsRunnable = new Runnable() {
        @Override
        public void run() {
            // Scheduled by showSelfViewBtns; it hides the buttons DURATION ms later unless
            // hideSelfViewBtns cancels it first.
            if (selfViewButtons != null) {
                selfViewButtons.setVisibility(View.GONE);
            }
        }
    };

    private void showSelfViewBtns() {
        // Buttons appear only over a visible self-view surface and always come with a scheduled
        // auto-hide.
        if (selfViewButtons != null && gfxSelfviewSurface != null && gfxSelfviewSurface.getVisibility() == View.VISIBLE) {
            selfViewButtons.setVisibility(View.VISIBLE);
            handler.postDelayed(hideSelfViewBtnsRunnable, DURATION);
        }
    }

    private void hideSelfViewBtns() {
        if (selfViewButtons != null) {
            selfViewButtons.setVisibility(View.GONE);
            // Cancels the pending auto-hide so it cannot fire after the buttons have been shown
            // again.
            handler.removeCallbacks(hideSelfViewBtnsRunnable);
        }

    }

    @Override
    public void onMoreViewClicked() {
        // A click inside the "more" sheet closes it together with the dimmed background.
        changeSubViewVisibility(conferenceMoreView, false);
    }

    private void changeSubViewVisibility(View view, boolean b) {
        // Background, sheet and auto-hide move together: opening a sheet dims the screen and stops
        // the footer hiding, and closing it undoes both.
        int visible = b ? View.VISIBLE : View.GONE;
        background.setVisibility(visible);
        view.setVisibility(visible);
        cancelHideFooter = b;
        setupConferenceViewSize(view);
    }

    /**
     * Algorithm for determining bottom sheet dimensions
     */
    private void setupConferenceViewSize(View view) {
        // Only visible views are resized; a hidden sheet gets its width when
        // changeSubViewVisibility opens it, full width in portrait or 388 dp in landscape.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int width = FrameLayout.LayoutParams.MATCH_PARENT;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(388);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

}
