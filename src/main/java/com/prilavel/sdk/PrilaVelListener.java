package com.prilavel.sdk;

import com.prilavel.sdk.domain.models.AudioDeviceInfo;
import com.prilavel.sdk.domain.models.SelfViewInfo;
import com.prilavel.sdk.domain.models.VideoViewInfo;
import com.vc.data.enums.PresenceStatus;
import com.vc.jnilib.FSM;

import java.util.List;

/**
 * Defines a set of nested listener interfaces for handling SDK events.
 */
@SuppressWarnings("unused")
public interface PrilaVelListener {
    /**
     * Listener for user presence status and contact list updates.
     */
    interface UserStatusEventsCallback {
        /**
         * Takes no arguments, so an implementer must re-read the contact list itself to learn what
         * changed.
         */
        void onContactListUpdate();
        void onUserStatusUpdate(String userId, PresenceStatus status);
    }

    /**
     * Listener for login success/failure events.
     */
    interface LoginEventsCallback {
        void onLogin(boolean loginSuccess, String sessionId);
        void onLogout();
    }

    /**
     * Listener for server status and FSM state changes.
     */
    interface ServerStatusEventsCallback {
        void onStateChanged(FSM.State state);
        void onServerStatus(boolean isConnected, String host, int port);
    }

    /**
     * Listener for video layout options events.
     */
    interface ConferenceVideoOptionsCallback {
        void onSelfViewOption(SelfViewInfo selfViewInfo);
        void onVgCameraOption(VideoViewInfo vgCamInfo);
    }

    /**
     * Listener for audio device events.
     */
    interface AudioDeviceCallback {
        void onAudioDeviceUpdate(boolean isMuted, boolean isCapture, AudioDeviceInfo deviceInfo);
        void onAudioDeviceChanged(boolean isCapture, AudioDeviceInfo deviceInfo);
        void onAudioDeviceResponse(boolean success, boolean isCapture, AudioDeviceInfo defaultDevice, List<AudioDeviceInfo> deviceList);
    }

    /**
     * Listener for video capture device events.
     */
    interface VideoDeviceCallback {
        void onVideoDeviceUpdate(boolean capture);
    }

    /**
     * Listener for layout update events.
     */
    interface LayoutCallback {
        void onCalculateCustomLayouts(List<String> customLayouts);
        /**
         * The layout type arrives as a plain int, so nothing checks its value at compile time.
         */
        void onLayoutApplied(int showUsersType);
    }

    /**
     * Listener for conference lifecycle events.
     */
    interface ConferenceEventsCallback {
        /**
         * These methods have no default bodies, so adding one here breaks every existing
         * implementation of this callback.
         */
        void onConferenceStart();
        void onConferenceEnd();
        void onConferencePasswordRequired(String confId);
        void onConferenceWrongPassword(String confId);

        /**
         * Invite, accept, reject, timeout and record events share one signature; only the method
         * called tells them apart.
         */
        void onInvite(String fromUri, String displayName);
        void onAccept(String fromUri, String displayName);
        void onReject(String fromUri, String displayName);
        void onRejectTimeout(String fromUri, String displayName);
        void onRecordRequest(String fromUri, String displayName);
    }

    /**
     * Listener for incoming chat messages.
     */
    interface ChatEventsCallback {
        /**
         * All four arguments are Strings, so swapping any two still compiles.
         */
        void onChatMessageReceived(String fromUri, String fromDisplayName, String msg, String id);
    }
}
