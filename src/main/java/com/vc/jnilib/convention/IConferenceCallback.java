/*
 * Declares the conference callbacks an implementer must provide. They cover language and volume
 * updates, invitations, accepts and rejects, and device state commands. Participant and waiting
 * room changes, lock and recording state, join results, role and deletion notices are also
 * included. Apart from GetString and GetStringArg, every method returns void, so the implementer
 * only reacts to what it is told.
 */
package com.vc.jnilib.convention;

import android.graphics.Bitmap;

import com.vc.data.contacts.InstanceInfo;
import com.vc.jnilib.data.LanguageCode;

import java.util.ArrayList;

public interface IConferenceCallback {
    /**
     * Interface fields are implicitly public, static and final, so this tag is a shared constant
     * readable without an implementation.
     */
    String REG_TAG = "com.prilavel.videochat.VSJActivityConferenceHelper";
    
    // Confs       Callbacks
    void OnRegistrationInfoReceived(String info);
    void OnUpdateLanguagesList(String ignored, LanguageCode[] languageCodes);
    /**
     * Input and output language updates share one signature. isManualSelected is passed as an int
     * rather than a boolean.
     */
    void OnUpdateInputLanguage(String languageCode, String translationDirectionId, String languageName, int isManualSelected);
    void OnUpdateOutputLanguage(String languageCode, String translationDirectionId, String languageName, int isManualSelected);

    void OnUpdateOriginVolume(String peerId, int volumeRatio);

    void OnResourcesReleased(int destroyReason, String confId);

    // Video Conf  Callbacks
    void OnAcceptReceived(InstanceInfo remNode);

    void OnInviteReceived(String peer, String confId, String url, int vmrEnabled, boolean ad, boolean ah);

    void OnRequestInviteReceived(InstanceInfo instanceInfo);

    void OnRejectReceived(String confId, String who, int reason);

    void CmdSetDeviceState(String caller, int devType, int devId, int reason, boolean onOff, int failReason);

    void CmdChangeDevice(String caller, int devType, int devDirectId);

    /**
     * Participant changes arrive as three arrays split into added, updated and deleted entries.
     * The waiting room callback below delivers a whole ArrayList instead.
     */
    void OnParticipantsListChanged(InstanceInfo[] added, InstanceInfo[] updated, InstanceInfo[] deleted);

    void OnWaitingRoomParticipantsChanged(ArrayList<InstanceInfo> participantInfoList);

    void OnUpdateConferenceLockState(String caller, boolean islocked);

    void OnUpdateConferenceWRState(String caller, boolean isEnabled);

    void OnUpdateRinging(String peer, String url, String confId);

    void OnActiveSpeakerChanged(String[] arrPeerIds);

    void OnPinEvent(InstanceInfo participant, int direction, int reason, boolean isVideo);

    void OnStopContentSharing(String peerId);

    void OnJoinReceived(String confId, String peerId, String failureReason, String displayName);

    void OnTopicUpdated(String topic );

    void OnInviteSent(String url);

    void OnAcceptSent(String who, String chatId);

    void OnConferenceCreated(String conferenceId, int interval, int isRecording);

    void OnConfSlotResult(boolean flag, String peerId);

    /**
     * The join outcome arrives as one flat call of fourteen parameters. Integer and boolean flags
     * are mixed, so implementers must keep the argument order exactly.
     */
    void OnConferenceJoinResult(String joinedConferenceId,String markToJoin,String serverName,String notUsed,
                                int usingH323,int usingSlotReservation,boolean startWithAudio,    boolean startWithVideo,
                                int endInterval,
                                boolean e2eEncryption,
                                boolean secureWarnings,
                                boolean vadOn,
                                boolean profileHasLockedField,
                                int legacyVersion);

    void OnLinkedChatToConf(String linkName, String linkTitle);

    void OnNotifyConferenceIsProlonged(String confID, long time);

    void OnMediaHandshakeReady();

    void OnDeviceStatusReceived(InstanceInfo p);

    void OnInviteToMultiSent(String confUrl, String invitedLogin, String result);

    /**
     * Besides the participant and the role and reason codes, this notice carries a Bitmap, the
     * only image parameter in the interface.
     */
    void OnRoleEventOccured(InstanceInfo user, int newRole, int reason, int messageId, Bitmap smallScreenshot);

    void OnConferenceDeleted(String deleterName, int cause);

    void SetCameraCaptureMode(int camMode);

    void SetAudioFilterState(InstanceInfo p, boolean enable);

    void SetVideoFilterState(InstanceInfo p, boolean enable);

    void OnRequestInviteSent(String s);

    void OnConferenceExpiringAlert(String name, long endDateTime, int minutes);

    void OnDpUpdated(String s);

    void OnVadSelectorChanged(boolean isWrChatModerator, boolean isVadActive);

    void OnJoinCamMute(boolean b);

    void OnJoinMicMute(boolean b);

    void OnJoinUrlUpdated(String url);

    void OnUpdateConfRecordingState(String userName, int recordModeInARFormat);

    void OnConferenceDeletedWithCause(String url, int deleteCause);

    void OnConferenceReqUpdateResult(String responseId, int requestId, int errorCode);

    /**
     * GetString and GetStringArg are the only methods returning a value. Each resolves a resource
     * id to text, the second using an array of arguments.
     */
    String GetString(int resourceId);

    String GetStringArg(int resourceId, String[] args);
}
