/*
 * Keeps a process-wide registry of SDK listener objects, with one static list per callback
 * interface, and passes engine events on to them. attach sorts an object into every list whose
 * interface it implements, skipping objects already present, then pushes default self-view and
 * remote-video geometry to all video-option listeners; detach removes the object from the same
 * lists. Each public event method forwards its arguments to one list through a private apply
 * helper, which skips null entries and runs a Func on each callback in the order the callbacks
 * were added. Most dispatchers do nothing until PrilaVelSDK reports that it has started, and
 * logout is reported only once per login.
 */
package com.prilavel.sdk;

import android.util.DisplayMetrics;
import android.util.Log;

import com.prilavel.sdk.domain.models.AudioDeviceInfo;
import com.prilavel.sdk.domain.models.SelfViewInfo;
import com.prilavel.sdk.domain.models.VideoViewInfo;
import com.prilavel.sdk.utils.interfaces.Func;
import com.vc.data.enums.PresenceStatus;
import com.vc.jnilib.FSM;
import com.vc.jnilib.data.GfxLayout;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenersManager {
    /**
     * Created lazily by getInstance. The constructor is also public, but the callback lists are
     * static, so every instance sees the same listeners; only isLogoutMade belongs to each
     * instance separately.
     */
    private static ListenersManager manager;
    public ListenersManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * null check is done without any locking.
     */
    public static ListenersManager getInstance() {
        if(manager == null) {
            manager = new ListenersManager();
        }
        return manager;
    }

    /**
     * Each object implementing one of these interfaces is stored in the matching list, so an
     * object that implements several interfaces appears in several lists. Entries are compared
     * with equals by contains and remove.
     */
    private static final List<PrilaVelListener.ConferenceEventsCallback> callPrilaVelCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.UserStatusEventsCallback> userPrilaVelCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.ServerStatusEventsCallback> serverPrilaVelCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.LoginEventsCallback> loginPrilaVelCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.ChatEventsCallback> chatPrilaVelCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.ConferenceVideoOptionsCallback> conferenceVideoOptionsCallback = new ArrayList<>();
    private static final List<PrilaVelListener.AudioDeviceCallback> audioDeviceCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.VideoDeviceCallback> videoDeviceCallbacks = new ArrayList<>();
    private static final List<PrilaVelListener.LayoutCallback> layoutCallback = new ArrayList<>();
    /**
     * Log tag used by every Log.d call in this class.
     */
    private final String TAG = "PrilaVelSDK";

    /**
     * Guards onLogout: it is set once logout listeners have been told and cleared by onLogin, so
     * repeated logout events between two logins produce a single notification.
     */
    private boolean isLogoutMade = false;

    /**
     * Does nothing before the SDK has started, so an object passed in earlier is not registered
     * and must be attached again after start.
     */
    public void attach(Object object) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }

        // These are independent checks rather than an else-if chain, so one object lands in every
        // list whose interface it implements, while contains stops the same object from being
        // added to a list twice.
        if (object instanceof PrilaVelListener.UserStatusEventsCallback &&
                !userPrilaVelCallbacks.contains(object)) {
            //register listeners into list listeners
            userPrilaVelCallbacks.add((PrilaVelListener.UserStatusEventsCallback) object);
            Log.d(TAG, "addPrilavelListener: UserStatusEventsCallback");
        }
        if (object instanceof PrilaVelListener.ConferenceEventsCallback &&
                !callPrilaVelCallbacks.contains(object)) {
            //register listeners into list listeners
            callPrilaVelCallbacks.add((PrilaVelListener.ConferenceEventsCallback) object);
            Log.d(TAG, "addPrilavelListener: ConferenceEventsCallback");
        }
        if (object instanceof PrilaVelListener.LoginEventsCallback &&
                !loginPrilaVelCallbacks.contains(object)) {
            //register listeners into list listeners
            loginPrilaVelCallbacks.add((PrilaVelListener.LoginEventsCallback) object);
            Log.d(TAG, "addPrilavelListener: LoginEventsCallback");
        }
        if (object instanceof PrilaVelListener.ServerStatusEventsCallback &&
                !serverPrilaVelCallbacks.contains(object)) {
            //register listeners into list listeners
            serverPrilaVelCallbacks.add((PrilaVelListener.ServerStatusEventsCallback) object);
            Log.d(TAG, "addPrilavelListener: ServerStatusEventsCallback");
        }
        if (object instanceof PrilaVelListener.ChatEventsCallback &&
                !chatPrilaVelCallbacks.contains(object)) {
            //register listeners into list listeners
            chatPrilaVelCallbacks.add((PrilaVelListener.ChatEventsCallback) object);
            Log.d(TAG, "addPrilavelListener: ChatEventsCallback");
        }
        if (object instanceof PrilaVelListener.ConferenceVideoOptionsCallback &&
                !conferenceVideoOptionsCallback.contains(object)) {
            //register listeners into list listeners
            conferenceVideoOptionsCallback.add((PrilaVelListener.ConferenceVideoOptionsCallback) object);
            Log.d(TAG, "addPrilavelListener: ConferenceVideoOptionsCallback");
        }
        if (object instanceof PrilaVelListener.AudioDeviceCallback &&
                !audioDeviceCallbacks.contains(object)) {
            //register listeners into list listeners
            audioDeviceCallbacks.add((PrilaVelListener.AudioDeviceCallback) object);
            Log.d(TAG, "addPrilavelListener: AudioDeviceCallback");
        }
        if (object instanceof PrilaVelListener.VideoDeviceCallback &&
                !videoDeviceCallbacks.contains(object)) {
            //register listeners into list listeners
            videoDeviceCallbacks.add((PrilaVelListener.VideoDeviceCallback) object);
            Log.d(TAG, "addPrilavelListener: VideoDeviceCallback");
        }
        if (object instanceof PrilaVelListener.LayoutCallback &&
                !layoutCallback.contains(object)) {
            //register listeners into list listeners
            layoutCallback.add((PrilaVelListener.LayoutCallback) object);
            Log.d(TAG, "addPrilavelListener: LayoutCallback");
        }
        // Runs on every attach after start, even when the object matched no interface. It re-sends
        // the default view geometry to every registered video-option listener, not just to a newly
        // added one.
        getDefaultOptionsSelfView();
        getDefaultOptionsVideoView();
    }

    /**
     * Removes the object from each list whose interface it implements. Detaching an object that
     * was never attached leaves the lists unchanged, and the call is a no-op before the SDK has
     * started.
     */
    public void detach(Object object) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        //remove listeners from list listeners
        Log.d(TAG, "removePrilavelListener");
        if (object instanceof PrilaVelListener.UserStatusEventsCallback) {
            userPrilaVelCallbacks.remove((PrilaVelListener.UserStatusEventsCallback) object);
            Log.d(TAG, "removePrilavelListener: UserStatusEventsCallback");
        }
        if (object instanceof PrilaVelListener.ConferenceEventsCallback) {
            callPrilaVelCallbacks.remove((PrilaVelListener.ConferenceEventsCallback) object);
            Log.d(TAG, "removePrilavelListener: ConferenceEventsCallback");
        }
        if (object instanceof PrilaVelListener.LoginEventsCallback) {
            loginPrilaVelCallbacks.remove((PrilaVelListener.LoginEventsCallback) object);
            Log.d(TAG, "removePrilavelListener: LoginEventsCallback");
        }
        if (object instanceof PrilaVelListener.ServerStatusEventsCallback) {
            serverPrilaVelCallbacks.remove((PrilaVelListener.ServerStatusEventsCallback) object);
            Log.d(TAG, "removePrilavelListener: ServerStatusEventsCallback");
        }
        if (object instanceof PrilaVelListener.ChatEventsCallback) {
            chatPrilaVelCallbacks.remove((PrilaVelListener.ChatEventsCallback) object);
            Log.d(TAG, "removePrilavelListener: ChatEventsCallback");
        }
        if (object instanceof PrilaVelListener.ConferenceVideoOptionsCallback) {
            conferenceVideoOptionsCallback.remove((PrilaVelListener.ConferenceVideoOptionsCallback) object);
            Log.d(TAG, "removePrilavelListener: ConferenceVideoOptionsCallback");
        }
        if (object instanceof PrilaVelListener.AudioDeviceCallback) {
            audioDeviceCallbacks.remove((PrilaVelListener.AudioDeviceCallback) object);
            Log.d(TAG, "removePrilavelListener: AudioDeviceCallback");
        }
        if (object instanceof PrilaVelListener.VideoDeviceCallback) {
            videoDeviceCallbacks.remove((PrilaVelListener.VideoDeviceCallback) object);
            Log.d(TAG, "removePrilavelListener: VideoDeviceCallback");
        }
        if (object instanceof PrilaVelListener.LayoutCallback) {
            layoutCallback.remove(object);
            Log.d(TAG, "removePrilavelListener: LayoutCallback");
        }
    }

    /**
     * Unlike most dispatchers here, neither this method nor updateContactList checks whether the
     * SDK has started; with an empty user-status list the loop simply does nothing.
     */
    public void updateUserStatus(final String id, final PresenceStatus status) {
        //call methods of listeners
        applyFunctionForUserStatus(callback -> callback.onUserStatusUpdate(id, status));
    }

    public void updateContactList() {
        //call methods of listeners
        applyFunctionForUserStatus(PrilaVelListener.UserStatusEventsCallback::onContactListUpdate);
    }

    /**
     * Conference callbacks are dispatched through applyFunctionForCall, which iterates over a copy
     * of the list, so a listener may detach itself inside onConferenceStart.
     */
    public void startConference() {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        //call methods of listeners
        applyFunctionForCall(PrilaVelListener.ConferenceEventsCallback::onConferenceStart);
        Log.d(TAG, "onConferenceStart");
    }


    public void endConference() {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForCall(PrilaVelListener.ConferenceEventsCallback::onConferenceEnd);
        Log.d(TAG, "onConferenceEnd");
    }

    public void onAccept(final String callId, final String displyName) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForCall(callback -> callback.onAccept(callId, displyName));
        Log.d(TAG, String.format("onAccept: %s, %s", callId, displyName));
    }

    public void reject(final String callId, final String details) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForCall(callback -> callback.onReject(callId, details));
        Log.d(TAG, String.format("onReject: %s, %s", callId, details));
    }

    /**
     * Looks up the trimmed display name once before dispatch, so every listener receives the same
     * string and the log line shows that same value.
     */
    public void recordRequest(final String callId) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        String displayName = obtainDisplayName(callId);
        applyFunctionForCall(callback -> callback.onRecordRequest(callId, displayName));
        Log.d(TAG, String.format("onRecordRequest: %s, %s", callId, displayName));
    }

    public void rejectByTimeout(final String callId) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        String displayName = obtainDisplayName(callId);
        applyFunctionForCall(callback -> callback.onRejectTimeout(callId, displayName));
        Log.d(TAG, String.format("onRejectTimeout: %s, %s", callId, displayName));
    }

    /**
     * waIm serves both as the id handed to listeners and as the key for the display-name lookup.
     */
    public void onInvite(String waIm) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        String displayName = obtainDisplayName(waIm);
        applyFunctionForCall(callback -> callback.onInvite(waIm, displayName));
        Log.d(TAG, String.format("onInvite: %s, %s", waIm, displayName));
    }

    public void onConferencePasswordRequired(String callID) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForCall(callback -> callback.onConferencePasswordRequired(callID));
    }

    public void onConferenceWrongPassword(String callID) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForCall(callback -> callback.onConferenceWrongPassword(callID));
    }

    /**
     * audioDeviceInfo must be non-null, because the log line dereferences it after the listeners
     * have been called.
     */
    public void onAudioDeviceChanged(boolean isDeviceAlive, AudioDeviceInfo audioDeviceInfo) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForAudioDevice(callback -> callback.onAudioDeviceChanged(isDeviceAlive,audioDeviceInfo));
        Log.d(TAG, "onAudioDeviceChanged pair " + audioDeviceInfo.getAudioDevicePair().toString());
    }

    /**
     * The log line dereferences audioDevicePair after dispatch, so it must be non-null here too.
     */
    public void onAudioDeviceUpdate(boolean playerMute, boolean recorderMute, AudioDeviceInfo audioDevicePair) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForAudioDevice(callback -> callback.onAudioDeviceUpdate(playerMute,recorderMute,audioDevicePair));
        Log.d(TAG, "onAudioDeviceUpdate playerMute" + playerMute + " recorderMute " + recorderMute + " pair " + audioDevicePair.getAudioDevicePair().toString());
    }

    /**
     * activePair is dereferenced for logging after dispatch. The device list is passed to
     * listeners as it is and is not logged.
     */
    public void onAudioDeviceResponse(boolean mutePlayer, boolean muteRecorder, AudioDeviceInfo activePair, List<AudioDeviceInfo> list) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForAudioDevice(callback -> callback.onAudioDeviceResponse(mutePlayer,muteRecorder,activePair,list));
        Log.d(TAG, "onAudioDeviceResponse mutePlayer " + mutePlayer + " muteRecorder " + muteRecorder + " active pair " + activePair.getAudioDevicePair().toString());
    }

    public void onVideoDeviceUpdate(boolean videoEnabled) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForViedoDevice(callback -> callback.onVideoDeviceUpdate(videoEnabled));
        Log.d(TAG, "onVideoDeviceUpdate videoEnabled " + videoEnabled);
    }

    /**
     * Clears the logout guard after notifying login listeners, whether or not the login succeeded,
     * so the next onLogout is reported again.
     */
    public void onLogin(boolean success, String id) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForLogin(callback -> callback.onLogin(success, id));
        isLogoutMade = false;
        Log.d(TAG, String.format("onLogin: %b, %s", success, id));
    }

    // notifies listeners only once until the next login
    public void onLogout() {
        // The guard is set only inside this branch, so a logout that arrives before the SDK has
        // started does not use up the single notification.
        if (!isLogoutMade && PrilaVelSDK.isStarted()) {
            applyFunctionForLogin(PrilaVelListener.LoginEventsCallback::onLogout);
            isLogoutMade = true;
            Log.d(TAG, "onLogout");
        }
    }

    public void serverStateChanged(FSM.State state) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForServerStatus(callback -> callback.onStateChanged(state));
        // Logs the enum ordinal rather than its name.
        Log.d(TAG, "onStateChanged " + state.ordinal());
    }

    public void onServerStatus(boolean success, String address, int port) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForServerStatus(callback -> callback.onServerStatus(success, address, port));
        Log.d(TAG, String.format("onServerStatus: %b, %s, %d", success, address, port));
    }

    /**
     * Listeners receive the timestamp dt, but the log line leaves it out.
     */
    public void onChatMessageReceived(String id, String waId, String dt, String text) {
        if (!PrilaVelSDK.isStarted()) {
            return;
        }
        applyFunctionForChat(callback -> callback.onChatMessageReceived(id, waId, dt, text));
        Log.d(TAG, String.format("onChatMessageReceived: %s, %s, %s", id, waId, text));
    }

    /**
     * Listeners receive only the page number taken from the layout. Neither this method nor
     * onCalculateCustomLayouts checks whether the SDK has started.
     */
    public void onLayoutApplied(GfxLayout layout) {
        //call methods of listeners
        applyFunctionForLayout(callback -> callback.onLayoutApplied(layout.GetPageNumber()));
    }

    public void onCalculateCustomLayouts(List<String> layouts) {
        //pass list of layouts
        applyFunctionForLayout(callback -> callback.onCalculateCustomLayouts(layouts));
    }

    /**
     * Reads the current display size from the engine's application context and derives a
     * picture-in-picture box for the local camera.
     */
    private void getDefaultOptionsSelfView() {
        DisplayMetrics displayMetrics = VCEngine.appInfo().getAppCtx().getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // Sizes are taken from the shorter and longer display sides, so the result does not depend
        // on orientation. For a 1080x2340 screen: w = (int)(1080*0.25) = 270, h = (int)(2340*0.25)
        // = 585, maxTop = 1080-270 = 810, maxLeft = 2340-585 = 1755. The int cast truncates, so
        // 1081 also gives w = 270.
        int w =  ((int) (Math.min(displayWidth, displayHeight)*0.25));
        int h = (int) ((Math.max(displayWidth, displayHeight)*0.25));
        // maxTop subtracts the width from the shorter side and maxLeft subtracts the height from
        // the longer side, pairing each bound with the size measured along the same side.
        float maxTop = Math.min(displayWidth, displayHeight) - w;
        float maxLeft = Math.max(displayWidth, displayHeight) - h;
        float minTop = 0;
        float minLeft = 0;
        // Arguments go in the order width, height, minTop, maxLeft, minLeft, maxTop; a change to
        // the bounds must keep this order to match the constructor.
        SelfViewInfo selfViewInfo = new SelfViewInfo(w, h,  minTop,  maxLeft,  minLeft,  maxTop);
        applyConferenceVideoOptionsCallback(callback -> callback.onSelfViewOption(selfViewInfo));
        Log.d(TAG, "selfViewInfo: " + selfViewInfo + " width === " + w + " ||| h ==== " + h);
    }

    /**
     * Describes a full-screen remote video area: the width is the shorter display side and the
     * height the longer, for example 1080 by 2340, with every bound left at zero.
     */
    private void getDefaultOptionsVideoView() {
        DisplayMetrics displayMetrics = VCEngine.appInfo().getAppCtx().getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        int w =  Math.min(displayWidth, displayHeight);
        int h = Math.max(displayWidth, displayHeight);
        float maxTop = 0;
        float maxLeft = 0;
        float minTop = 0;
        float minLeft = 0;
        VideoViewInfo videoViewInfo = new VideoViewInfo(w, h, minTop, maxLeft, minLeft, maxTop);
        applyConferenceVideoOptionsCallback(callback ->  callback.onVgCameraOption(videoViewInfo));
        Log.d(TAG, "selfViewInfo: " + videoViewInfo);
    }

    /**
     * Every apply helper below has the same shape: walk one list, skip null entries, and run func
     * on each callback synchronously on the calling thread.
     */
    private void applyConferenceVideoOptionsCallback(Func<PrilaVelListener.ConferenceVideoOptionsCallback> func) {
        for (PrilaVelListener.ConferenceVideoOptionsCallback callback : conferenceVideoOptionsCallback) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForUserStatus(Func<PrilaVelListener.UserStatusEventsCallback> func) {
        for (PrilaVelListener.UserStatusEventsCallback callback : userPrilaVelCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForLogin(Func<PrilaVelListener.LoginEventsCallback> func) {
        for (PrilaVelListener.LoginEventsCallback callback : loginPrilaVelCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForServerStatus(Func<PrilaVelListener.ServerStatusEventsCallback> func) {
        for (PrilaVelListener.ServerStatusEventsCallback callback : serverPrilaVelCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForChat(Func<PrilaVelListener.ChatEventsCallback> func) {
        for (PrilaVelListener.ChatEventsCallback callback : chatPrilaVelCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);

        }
    }

    private void applyFunctionForCall(Func<PrilaVelListener.ConferenceEventsCallback> func){
        // Iterates over a snapshot, so a conference listener can attach or detach listeners from
        // inside its callback without disturbing this loop. A listener removed during dispatch
        // still receives the current event.
        for (PrilaVelListener.ConferenceEventsCallback callback : new ArrayList<>(callPrilaVelCallbacks)) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForAudioDevice(Func<PrilaVelListener.AudioDeviceCallback> func){
        for (PrilaVelListener.AudioDeviceCallback callback : audioDeviceCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }


    private void applyFunctionForViedoDevice(Func<PrilaVelListener.VideoDeviceCallback> func){
        for (PrilaVelListener.VideoDeviceCallback callback : videoDeviceCallbacks) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    private void applyFunctionForLayout(Func<PrilaVelListener.LayoutCallback> func) {
        for (PrilaVelListener.LayoutCallback callback : layoutCallback) {
            if (callback == null) {
                continue;
            }
            func.apply(callback);
        }
    }

    // strips the part after the last '@' from the display name
    private String obtainDisplayName(String contactId) {
        // lastIndexOf > 0 strips only when '@' is not the first character. For example, "a@b@c"
        // gives "a@b", "alice@host" gives "alice", and "@host" is returned unchanged because its
        // '@' sits at index 0.
        String displayName = LibUtils.getInstance().getDisplayName(contactId);
        if(displayName.lastIndexOf("@") > 0) {
            displayName = displayName.substring(0, displayName.lastIndexOf("@"));
        }
        return displayName;
    }
}
