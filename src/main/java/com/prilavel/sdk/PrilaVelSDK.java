/*
 * Serves as the process-wide entry point of the SDK: a lazily created singleton that owns one
 * static instance of each manager and controller, hands them out through static getters typed by
 * domain interfaces, and starts or stops a session. Starting registers the object on the default
 * greenrobot EventBus, optionally replaces the server hosts, then asks the server manager to
 * connect; stopping unregisters, clears cached preferences and logs out. While registered, each
 * subscriber method runs on the Android main thread and turns one engine event into a call on the
 * ListenersManager singleton. Most handlers then remove the event from EventBus's sticky store,
 * and the audio and video handlers also cache mic and camera flags on the device controllers.
 */
package com.prilavel.sdk;

import android.app.Application;
import android.util.Log;

import com.prilavel.sdk.app.App;
import com.prilavel.sdk.data.call.ConferenceManager;
import com.prilavel.sdk.data.call.VisicallManager;
import com.prilavel.sdk.data.chat.ChatManager;
import com.prilavel.sdk.data.contacts.ContactsManager;
import com.prilavel.sdk.data.devices.AudioDeviceController;
import com.prilavel.sdk.data.devices.VideoDeviceController;
import com.prilavel.sdk.data.gui.CallScreenController;
import com.prilavel.sdk.data.gui.CallWindowController;
import com.prilavel.sdk.data.gui.ExtraButtonController;
import com.prilavel.sdk.data.gui.ParticipantLayoutController;
import com.prilavel.sdk.data.network.ServerManager;
import com.prilavel.sdk.domain.call.IVisicallManager;
import com.prilavel.sdk.domain.chat.IChatManager;
import com.prilavel.sdk.domain.contacts.IContactsManager;
import com.prilavel.sdk.domain.devices.IAudioDeviceController;
import com.prilavel.sdk.domain.devices.IVideoDeviceController;
import com.prilavel.sdk.domain.gui.ICallScreenController;
import com.prilavel.sdk.domain.gui.ICallWindowController;
import com.prilavel.sdk.domain.gui.IExtraButtonController;
import com.prilavel.sdk.domain.gui.IParticipantLayoutController;
import com.prilavel.sdk.domain.models.AudioDeviceInfo;
import com.prilavel.sdk.domain.network.IServerManager;
import com.vc.data.enums.CallState;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventAcceptReceived;
import com.vc.events.EventAudioDeviceState;
import com.vc.events.EventAudioPairChanged;
import com.vc.events.EventAudioState;
import com.vc.events.EventCallRejected;
import com.vc.events.EventCmdChangeCamera;
import com.vc.events.EventConferencePasswordRequired;
import com.vc.events.EventConferenceStateChanged;
import com.vc.events.EventExtStatusUpdated;
import com.vc.events.EventFSMStateChanged;
import com.vc.events.EventGfxLayout;
import com.vc.events.EventHangUp;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventLogoutNotify;
import com.vc.events.EventPersonalContextFetched;
import com.vc.events.EventRecordRequestReceived;
import com.vc.events.EventRejectReceived;
import com.vc.events.EventServerUnavailable;
import com.vc.events.EventServerUpdate;
import com.vc.events.EventStatusUpdated;
import com.vc.events.EventVideoManagerState;
import com.vc.events.chat.EventOnMessageAdded;
import com.vc.events.chat.EventOnMessageReceived;
import com.vc.events.chat.EventOnUnreadCountUpdated;
import com.vc.events.conference.EventRequestGuestName;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrilaVelSDK {

    public static final String TAG = "PrilaVelSDK";
    /**
     * Created on the first getInstance call with a plain null check and kept for the life of the
     * process.
     */
    private static PrilaVelSDK INSTANCE;
    /**
     * Built when the class loads; registerApp only forwards the Application to it.
     */
    public static final App app = new App();

    /**
     * These managers and controllers are static and final, so they exist before start is called,
     * survive stop, and are the exact objects the static getters below return.
     */
    private static final ServerManager serverManager = new ServerManager();
    private static final ConferenceManager conferenceManager = new ConferenceManager();
    private static final VisicallManager visicallManager = new VisicallManager();
    private static final ChatManager chatManager = new ChatManager();
    private static final ContactsManager contactsManager = new ContactsManager();
    private static final AudioDeviceController audioDeviceController = new AudioDeviceController();
    private static final VideoDeviceController videoDeviceController = new VideoDeviceController();
    private static final CallScreenController callScreenController = new CallScreenController();
    private static final CallWindowController callWindowController = new CallWindowController();
    private static final ExtraButtonController extraButtonController = new ExtraButtonController();
    private static final ParticipantLayoutController participantLayoutController = new ParticipantLayoutController();

    /**
     * Built on demand by getPreferencesManager and set back to null by stop, so the first call
     * after a stop builds a fresh instance.
     */
    private PreferencesManager pm;
    /**
     * Only stored and returned here; nothing in this class reads it for any other purpose.
     */
    private Class<?> fallbackActivity;

    /**
     * Static, so it is shared with the static isStarted; startSDK sets it and stop clears it,
     * which makes a second stop call do nothing.
     */
    private static boolean sdkStarted;

    private PrilaVelSDK() {

    }

    public static PrilaVelSDK getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PrilaVelSDK();
        }
        return INSTANCE;
    }

    public void registerApp(Application application) {
        app.onCreate(application);
    }

    /**
     * The permission flag is set on the conference manager before startSDK connects; servers must
     * be non-null because startSDK calls isEmpty on it.
     */
    public void start(String servers, boolean needCheckPermission) {
        conferenceManager.setNeedCheckPermission(needCheckPermission);
        startSDK(servers);
    }

    /**
     * Passes an empty string, so startSDK skips setHosts and the server manager keeps whatever
     * hosts it already had.
     */
    public void start(boolean needCheckPermission) {
        conferenceManager.setNeedCheckPermission(needCheckPermission);
        startSDK("");
    }

    /**
     * Safe to call again while started in the sense that register skips a second registration, but
     * connectToServer and setVADPageActive(false) run on every call.
     */
    private void startSDK(String servers) {
        // The branch only ever sets the flag to true, so the net effect is the same as assigning
        // true.
        if (!sdkStarted) {
            sdkStarted = true;
        }
        // Registration comes before connectToServer so that events triggered by the connection
        // already find this subscriber registered.
        register();

        // An empty string means keep the current hosts; any other value is handed to setHosts
        // unchanged.
        if (!servers.isEmpty()) {
            serverManager.setHosts(servers);
        }

        Log.d(TAG, "start: " + servers);
        serverManager.connectToServer();
        participantLayoutController.setVADPageActive(false);
    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber object is
     * registered twice.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Does nothing unless started. Because unregister runs before logout, events that the logout
     * produces are no longer routed to listeners by this object.
     */
    public void stop() {
        if (sdkStarted) {
            unregister();
            pm = null;
            serverManager.logout();
            // Detaches this SDK object itself from the listener registry; getInstance returns the
            // same object when stop is called on the singleton.
            PrilaVelSDK.getInstance().removePrilavelListener(this);
            sdkStarted = false;
            Log.d(TAG, "stop");
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The listener is typed Object, so which callbacks it actually receives is decided inside
     * ListenersManager.
     */
    public void addPrilavelListener(Object listener) {
        ListenersManager.getInstance().attach(listener);
    }

    public void removePrilavelListener(Object listener) {
        ListenersManager.getInstance().detach(listener);
    }

    /**
     * The first call after construction or after stop needs VCEngine to already hold an
     * application context.
     */
    public PreferencesManager getPreferencesManager() {
        if (pm == null) {
            pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        }
        return pm;
    }

    /**
     * Requests chat items for the chat, passing the unread count as the count argument; the items
     * themselves come back through other engine events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOnUnreadCountUpdated event) {
        AppLogger.d(TAG, "EventOnUnreadCountUpdated");
        ChatManagerHelper.GetItems(event.chatId, "", event.unreadCount, false);
        // removeStickyEvent with an object removes the stored sticky event only if it is this same
        // event, so a newer sticky of the type is kept.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Being sticky, a message posted before this object registered is still delivered at
     * registration; removing it afterwards stops the same message from being reported again on a
     * later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMessageReceived(EventOnMessageReceived event) {
        AppLogger.d(TAG, "EventOnMessageReceived");
        onNewMessage(event.jniChatItem);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOnMessageAdded event) {
        AppLogger.d(TAG, "EventOnMessageAdded");
        onNewMessage(event.jniChatItem);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Shared by the received and added paths; a null item is ignored, and the display name is
     * looked up from the peer id before listeners are told, with the local user's id as the last
     * argument.
     */
    private void onNewMessage(JniChatItem jniChatItem) {
        if (jniChatItem == null) {
            return;
        }

        String peerId = jniChatItem.peerId;
        String displayName = LibUtils.getInstance().getDisplayName(peerId);
        ListenersManager.getInstance().onChatMessageReceived(peerId, displayName, jniChatItem.text, contactsManager.getMyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginNotify event) {
        AppLogger.d(TAG, "EventLoginNotify");
        // Only USER_LOGGEDIN_OK counts as success; every other login result is reported as false
        // together with the user id.
        ListenersManager.getInstance().onLogin(event.LoginResult.equals(LoginCallback.LoginResult.USER_LOGGEDIN_OK), event.UserId);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogoutNotify event) {
        AppLogger.d(TAG, "EventLogoutNotify");
        ListenersManager.getInstance().onLogout();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFSMStateChanged event) {
        AppLogger.d(TAG, "EventFSMStateChanged");
        ListenersManager.getInstance().serverStateChanged(event.getNewState());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventServerUpdate event) {
        AppLogger.d(TAG, "EventServerUpdate");
        // A result of 0 means success, so result 0 with host h and port p becomes
        // onServerStatus(true, h, p); any nonzero result reports false.
        ListenersManager.getInstance().onServerStatus(event.getResult() == 0, event.getHost(), event.getPort());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventServerUnavailable event) {
        AppLogger.d(TAG, "EventServerUnavailable");
        // No host is known here, so failure is reported with an empty host and port -1.
        ListenersManager.getInstance().onServerStatus(false, "", -1);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sticky, so a contact context fetched before start still triggers one contact-list refresh
     * once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventPersonalContextFetched event) {
        AppLogger.d(TAG, "EventPersonalContextFetched");
        ListenersManager.getInstance().updateContactList();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventStatusUpdated event) {
        AppLogger.d(TAG, "EventStatusUpdated");
        // One updateUserStatus call per contact in the event, in list order; an empty list
        // produces no calls.
        event.Contacts.forEach(contact ->
                ListenersManager.getInstance().updateUserStatus(contact.GetId(), contact.GetStatus()));
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventExtStatusUpdated event) {
        AppLogger.d(TAG, "EventExtStatusUpdated");
        // Handled exactly like EventStatusUpdated, so listeners cannot tell the two sources apart.
        event.Contacts.forEach(contact ->
                ListenersManager.getInstance().updateUserStatus(contact.GetId(), contact.GetStatus()));
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAcceptReceived event) {
        AppLogger.d(TAG, "EventAcceptReceived");
        // Listeners get the peer's real id from the call info, not the id as it appears in the
        // event.
        ListenersManager.getInstance().onAccept(event.Info.GetRealId(), event.Info.GetDisplayName());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRejectReceived event) {
        AppLogger.d(TAG, "EventRejectReceived");
        ListenersManager.getInstance().reject(event.PeerId, event.DisplayName);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCallRejected event) {
        AppLogger.d(TAG, "EventCallRejected");
        // Only timeout rejections reach listeners; other rejections are consumed without any
        // callback.
        if (event.isRejectedByTimeout()) {
            // The interlocutor id comes from the engine's conference manager; an empty id means
            // there is no peer to report, so nothing is sent.
            String id = VCEngine.getManagers().getAppLogic().getConferenceManager().getInterlocutorId();
            if (!id.isEmpty()) {
                ListenersManager.getInstance().rejectByTimeout(id);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRecordRequestReceived event) {
        AppLogger.d(TAG, "EventRecordRequestReceived");
        ListenersManager.getInstance().recordRequest(event.getFromPeerId());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventConferenceStateChanged event) {
        AppLogger.d(TAG, "EventConferenceStateChanged");

        // This local variable is the engine's IConferenceManager and shadows the static SDK
        // conferenceManager field inside this method.
        IConferenceManager conferenceManager = VCEngine.getManagers().getAppLogic().getConferenceManager();
        CallState state = conferenceManager.getCallState();

        // RECEIVE_CALL reports an invite if an interlocutor id exists, CONFERENCE reports the
        // start of a conference, and every other call state produces no callback.
        if (state == CallState.RECEIVE_CALL) {
            String id = conferenceManager.getInterlocutorId();
            if (!id.isEmpty()) {
                ListenersManager.getInstance().onInvite(id);
            }
        } else if (state == CallState.CONFERENCE) {
            ListenersManager.getInstance().startConference();
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventConferencePasswordRequired event) {
        AppLogger.d(TAG, "EventConferencePasswordRequired joinResult " + event.joinResult);
        // Join results other than the two cases below produce no callback, but the sticky event is
        // still removed.
        switch (event.joinResult) {
            case CONFERENCE_PASSWORD_REQUIRED:
                ListenersManager.getInstance().onConferencePasswordRequired(event.confId);
                break;
            case REJECTED_BY_WRONG_PASSWORD:
                ListenersManager.getInstance().onConferenceWrongPassword(event.confId);
                break;
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHangUp event) {
        AppLogger.d(TAG, "EventHangUp");
        ListenersManager.getInstance().endConference();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGfxLayout event) {
        AppLogger.d(TAG, "EventGfxLayout");
        ListenersManager.getInstance().onLayoutApplied(event.GetLayout());
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Caches the mic flag as the inverse of recorder mute, so RecorderIsMute true leaves
     * isMicEnabled false. The sticky event is not removed here, so a later registration replays
     * the latest audio state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioDeviceState event) {
        AppLogger.d(TAG, "EventAudioDeviceState player mute: " + event.PlayerIsMute + ", recorder mute: "
                + event.RecorderIsMute + " device pair " + event.CurrentPair.toString());
        audioDeviceController.isMicEnabled = !event.RecorderIsMute;
        ListenersManager.getInstance().onAudioDeviceUpdate(event.PlayerIsMute, event.RecorderIsMute, new AudioDeviceInfo(event.CurrentPair));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioPairChanged event) {
        AppLogger.i(TAG, "EventAudioPairChanged enabled " + event.enabled + " pair " + event.pair.toString() + " playerMute " + event.playerMute);
        ListenersManager.getInstance().onAudioDeviceChanged(event.playerMute, new AudioDeviceInfo(event.pair));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAudioState event) {
        AppLogger.d(TAG, "EventAudioState");

        // Each engine device pair is wrapped in list order; the active pair is wrapped separately
        // rather than looked up in this list.
        List<AudioDeviceInfo> audioPairs = new ArrayList<>();
        for (AudioDevicePair i : event.AudioPairs) {
            audioPairs.add(new AudioDeviceInfo(i));
        }
        audioDeviceController.isMicEnabled = !event.MuteRecorder;
        ListenersManager.getInstance().onAudioDeviceResponse(event.MutePlayer, event.MuteRecorder, new AudioDeviceInfo(event.ActivePair), audioPairs);
    }

    /**
     * Caches the camera flag on the video controller before notifying listeners, so the controller
     * reads the same value listeners were given.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoManagerState event) {
        AppLogger.i(TAG, "EventVideoManagerState VideoEnabled = " + event.VideoEnabled);
        videoDeviceController.isCameraEnabled = event.VideoEnabled;
        ListenersManager.getInstance().onVideoDeviceUpdate(event.VideoEnabled);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCmdChangeCamera event) {
        AppLogger.d(TAG, "EventCmdChangeCamera " + event.enable);
        // Treated the same as a video manager state change: the command's enable flag becomes the
        // cached camera state.
        videoDeviceController.isCameraEnabled = event.enable;
        ListenersManager.getInstance().onVideoDeviceUpdate(event.enable);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRequestGuestName event) {
        AppLogger.d(TAG, "EventRequestGuestName ");
        // Answers the engine immediately with the fixed name "Guest" for this conference;
        // listeners are never asked for a guest name.
        VisicallHandler.GuestNameProvided(event.ConfId, "Guest");
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Static helper that delegates to the engine's JNI manager; it depends on VCEngine managers
     * being initialized.
     */
    public static String removeInstanceSuffix(String peerId) {
        return VCEngine.getManagers().getAppLogic().getJniManager().RemoveInstance(peerId);
    }

    /**
     * The getters from here on hand out the shared static objects typed by their domain
     * interfaces, so callers see the same instance whether or not the SDK is started.
     */
    public static IAudioDeviceController getAudioDeviceController() {
        return audioDeviceController;
    }

    public static ICallScreenController getCallScreenController() {
        return callScreenController;
    }

    public static ICallWindowController getCallWindowController() {
        return callWindowController;
    }

    public static IChatManager getChatManager() {
        return chatManager;
    }

    /**
     * Fully qualified because the engine's IConferenceManager is imported under the same simple
     * name.
     */
    public static com.prilavel.sdk.domain.call.IConferenceManager getConferenceManager() {
        return conferenceManager;
    }

    public static IContactsManager getContactsManager() {
        return contactsManager;
    }

    public static IExtraButtonController getExtraButtonController() {
        return extraButtonController;
    }

    public static IParticipantLayoutController getParticipantLayoutController() {
        return participantLayoutController;
    }

    public static IServerManager getServerManager() {
        return serverManager;
    }

    public static IVideoDeviceController getVideoDeviceController() {
        return videoDeviceController;
    }

    public static IVisicallManager getVisicallManager() {
        return visicallManager;
    }

    /**
     * Reflects only the static flag set by start and cleared by stop, not whether the server
     * connection succeeded.
     */
    public static boolean isStarted() {
        return sdkStarted;
    }

    public Class<?> getFallbackActivity() {
        return fallbackActivity;
    }

    public void setFallbackActivity(Class<?> activity) {
        fallbackActivity = activity;
    }
}
