/*
 * Connects participant control between native methods and the app's event system. Outgoing actions
 * enter through SendCommand(String, Command). It maps each enum constant to a native call, a
 * LibUtils helper or a prefixed text command. Incoming callbacks wrap their arguments into events
 * posted through AsyncEvent or EventBus. Record requests are accepted, rejected or handed to the
 * user according to a stored preference. The constructor publishes the instance into a static
 * field, so GetInstance returns a value only after construction.
 */
package com.vc.jnilib.command;

import android.graphics.Rect;

import com.vc.app.App;
import com.vc.data.enums.AllowedVideoRecordingType;
import com.vc.events.AsyncEvent;
import com.vc.events.EventCmdChangeCamera;
import com.vc.events.EventCmdSetAudioDeviceState;
import com.vc.events.EventConferenceLongTap;
import com.vc.events.EventConferenceTouch;
import com.vc.events.EventPageUpdate;
import com.vc.events.EventRecordRequestReceived;
import com.vc.events.EventRenderStarted;
import com.vc.events.EventSelfviewSize;
import com.vc.events.EventVADPageStateChanged;
import com.vc.events.EventZoomMode;
import com.vc.gui.logic.PeerConferenceNotificationQueue;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class JniCommandManager {
    /**
     * Prepended to outgoing device commands, so MUTE_MICROPHONE sends the text "remote:mic_off"
     * through the native SendCommand.
     */
    private static final String REMOTE_PFX = "remote:";
    /**
     * Overwritten by every constructor call and null until the first manager exists.
     */
    private static JniCommandManager s_Instance;
    private static final String TAG = "JniCommandManager";
    /**
     * OnCommandReceived matches incoming commands against these four names exactly, with case
     * counting. The same names go out with the remote prefix.
     */
    private static final String CMD_MIC_OFF = "mic_off";
    private static final String CMD_MIC_ON = "mic_on";
    private static final String CMD_CAM_OFF = "cam_off";
    private static final String CMD_CAM_ON = "cam_on";

    //Group commands for conference participants

    private native void SetModeratorRole(String peerId, boolean isModerator);

    /**
     * In the shown code this is reached only through SendCommand(String, Command): true for the
     * receive command, false for the don't-receive command.
     */
    private native void EnableVideoReceiving(String peerId, boolean enabled);

    private native void EnableAudioReceiving(String peerId, boolean enabled);

    /**
     * Both STOP_CONTENT and DONT_RECEIVE_PARTICIPANT_CONTENT call this, so the two commands have
     * the same effect here.
     */
    public native void StopContent(String peerId);

    public native boolean StopShowSlide(String peerId);

    public native boolean ShowSlideCmd(String peerId, String jsonParams, String userParams, int duration, int count, long time, int slideNum, int totalSlides, String token);

    public native boolean SendRecordRequest(String peerId);

    /**
     * Text-command overload. The enum overload calls it with prefixed names and ignores the
     * boolean result.
     */
    public native boolean SendCommand(String odl, String command);

    /**
     * OnRecordRequestReceived does not call these on this instance. It reaches accept and reject
     * through the engine's getJniManager() object.
     */
    public native boolean AcceptRecordRequest(String peerId);

    public native boolean RejectRecordRequest(String peerId);


    public static JniCommandManager GetInstance() {
        return s_Instance;
    }

    /**
     * The last manager built is the one GetInstance returns.
     */
    public JniCommandManager() {
        s_Instance = this;
    }

    /**
     * Decides an incoming record request from the stored preference. NEVER rejects and ALWAYS
     * accepts. ONLY_FROM_MY_CONTACTS accepts only peers for which IsInAB returns true, and any
     * other value defers to the user. Example: with ONLY_FROM_MY_CONTACTS and IsInAB false, the
     * call ends in RejectRecordRequest(peerId).
     */
    public void OnRecordRequestReceived(String peerId) {
        if (VCEngine.getConfig().isLogJniCallbacks) {
            AppLogger.e(TAG, "OnRecordRequestReceived peerId=" + peerId);
        }
        AppLogger.d(TAG, "OnRecordRequestReceived: peerId=" + peerId);
        // Check Allowing video recording type which is set User
        AllowedVideoRecordingType isAllowed = App.getNotFakeManagers()
                .getData()
                .getPreferenceHolder()
                .getAllowVideoRecordingType();
        AppLogger.d(TAG, "OnRecordRequestReceived Type " + isAllowed + " PeerId " + peerId);
        switch (isAllowed) {
            case NEVER:
                VCEngine.getManagers()
                        .getAppLogic()
                        .getJniManager()
                        .RejectRecordRequest(peerId);
                break;

            case ALWAYS:
                VCEngine.getManagers()
                        .getAppLogic()
                        .getJniManager()
                        .AcceptRecordRequest(peerId);
                break;

            case ONLY_FROM_MY_CONTACTS:
                boolean isInContacts = VCEngine.getManagers()
                        .getData()
                        .getContactsManager()
                        .IsInAB(peerId);

                AppLogger.d(TAG, "OnRecordRequestReceived Is Peer in AB " + isInContacts);
                // Each branch ends with its own break, so the contacts case never falls through
                // into the default handling.
                if (isInContacts) {
                    AppLogger.d(TAG, "OnRecordRequestReceived USER IN AB");
                    VCEngine.getManagers()
                            .getAppLogic()
                            .getJniManager()
                            .AcceptRecordRequest(peerId);
                    break;
                } else {
                    AppLogger.d(TAG, "OnRecordRequestReceived User is not in AB");
                    VCEngine.getManagers()
                            .getAppLogic()
                            .getJniManager()
                            .RejectRecordRequest(peerId);
                    break;
                }

            // Any other type leaves the decision to the user
            default:
                AppLogger.d(TAG, "OnRecordRequestReceived DEFAULT SECTION");
                // If app in background - notify user about request
                if (!App.isAppForeground()) {
                    PeerConferenceNotificationQueue.getInstance().addRecordRequest(peerId);
                }
                AsyncEvent.PostSticky(new EventRecordRequestReceived(peerId), false);
        }

    }

    /**
     * Turns a received command text into a local device event marked with the MODERATOR cause.
     * Only the four exact names are handled; anything else is logged as unknown. The command must
     * be non-null, since equals is called on it.
     */
    public void OnCommandReceived(String peerId, String command) {
        if (command.equals(CMD_MIC_OFF)) {
            // The mic off and mic on events differ only in their fourth argument: true for off,
            // false for on.
            AsyncEvent.Post(new EventCmdSetAudioDeviceState("any", true, 0, true, DeviceConfig.DeviceChangingCause.MODERATOR));
        } else if (command.equals(CMD_MIC_ON)) {
            AsyncEvent.Post(new EventCmdSetAudioDeviceState("any", true, 0, false, DeviceConfig.DeviceChangingCause.MODERATOR));
        } else if (command.equals(CMD_CAM_OFF)) {
            // Camera off and on differ only in the device name passed as the first argument.
            AsyncEvent.Post(new EventCmdChangeCamera("none", DeviceConfig.DeviceChangingCause.MODERATOR));
        } else if (command.equals(CMD_CAM_ON)) {
            AsyncEvent.Post(new EventCmdChangeCamera("", DeviceConfig.DeviceChangingCause.MODERATOR));
        } else {
            AppLogger.e("CommandManager", "Unknown command " + command);
        }
    }

    /**
     * Handles all fifteen Command constants. Microphone and camera changes go out as text
     * commands, podium and disconnect actions go through LibUtils, and the rest call native
     * methods directly. A null cmd throws when switched on.
     */
    public void SendCommand(String peerId, Command cmd) {
        switch (cmd) {
            case REMOVE_FROM_PODIUM:
                LibUtils.getInstance().kickFromPodium(peerId);
                break;
            case INVITE_TO_PODIUM:
                LibUtils.getInstance().inviteToPodium(peerId);
                break;
            case APPOINT_AS_MODERATOR:
                SetModeratorRole(peerId, true);
                break;
            case REMOVE_FROM_MODERATORS:
                SetModeratorRole(peerId, false);
                break;
            case MUTE_MICROPHONE:
                SendCommand(peerId, REMOTE_PFX + CMD_MIC_OFF);
                break;
            case UNMUTE_MICROPHONE:
                SendCommand(peerId, REMOTE_PFX + CMD_MIC_ON);
                break;
            case RECEIVE_PARTICIPANT_VIDEO:
                EnableVideoReceiving(peerId, true);
                break;
            case DONT_RECEIVE_PARTICIPANT_VIDEO:
                EnableVideoReceiving(peerId, false);
                break;
            case ENABLE_CAMERA:
                SendCommand(peerId, REMOTE_PFX + CMD_CAM_ON);
                break;
            case DISABLE_CAMERA:
                SendCommand(peerId, REMOTE_PFX + CMD_CAM_OFF);
                break;
            case DONT_RECEIVE_PARTICIPANT_AUDIO:
                EnableAudioReceiving(peerId, false);
                break;
            case RECEIVE_PARTICIPANT_AUDIO:
                EnableAudioReceiving(peerId, true);
                break;
            case DISCONNECT_PARTICIPANT:
                LibUtils.getInstance().kickOff(peerId);
                break;
            case STOP_CONTENT:
                StopContent(peerId);
                break;
            case DONT_RECEIVE_PARTICIPANT_CONTENT:
                StopContent(peerId);
                break;
        }
    }

    /**
     * Actions that can be applied to another participant. SendCommand(String, Command) dispatches
     * each constant.
     */
    public enum Command {
        REMOVE_FROM_PODIUM,
        INVITE_TO_PODIUM,
        APPOINT_AS_MODERATOR,
        REMOVE_FROM_MODERATORS,
        MUTE_MICROPHONE,
        UNMUTE_MICROPHONE,
        RECEIVE_PARTICIPANT_VIDEO,
        DONT_RECEIVE_PARTICIPANT_VIDEO,
        ENABLE_CAMERA,
        DISABLE_CAMERA,
        DONT_RECEIVE_PARTICIPANT_AUDIO,
        RECEIVE_PARTICIPANT_AUDIO,
        DISCONNECT_PARTICIPANT,
        STOP_CONTENT,
        DONT_RECEIVE_PARTICIPANT_CONTENT
    }

    public void OnSelfviewSizeUpdated(Rect rect, boolean isFull, int viewType) {
        AsyncEvent.Post(new EventSelfviewSize(rect, isFull, viewType));
    }

    public void OnTapDetected() {
        // Posts straight to the default EventBus instead of going through AsyncEvent like the
        // other callbacks.
        EventBus.getDefault().post(new EventConferenceTouch());
    }

    /**
     * Callback for long tap in conference. Posts a sticky long-tap event.
     *
     * @param realPeerId  peerId of the tapped participant
     * @param lastX       - location of long tap(finger location)
     * @param lastY       - location of long tap(finger location)
     * @param participant - rectangle of the tapped participant
     */

    public void OnLongTapDetected(String realPeerId, int lastX, int lastY, Rect participant) {
        AsyncEvent.PostSticky(new EventConferenceLongTap(realPeerId, lastX, lastY, participant), false);
    }

    public void OnUserZoomed(String peerId, float scale) {
        // The zoom flag is true whenever peerId is non-empty, so an empty id reports zoom off
        // along with the given scale. A null peerId would throw.
        AsyncEvent.Post(new EventZoomMode(!peerId.isEmpty(), scale));
    }

    public void OnPagesUpdate(int actualPageId, int actualZeroPageNo, int currentPageIdxAtList, int totalCount, int firstPageNo) {
        AsyncEvent.Post(new EventPageUpdate(actualPageId, actualZeroPageNo, currentPageIdxAtList, totalCount, firstPageNo));
    }

    public void OnRenderStarted(boolean isDesktopSharing) {
        AsyncEvent.PostSticky(new EventRenderStarted(isDesktopSharing), false);
    }

    public void OnVADPageStateChanged(final int state) {
        // Unlike the other sticky posts in this class, this one passes true as the second
        // argument.
        AsyncEvent.PostSticky(new EventVADPageStateChanged(state), true);
    }

}
