/*
 * Receives the conference callbacks declared by IConferenceCallback and turns each into an app
 * event or a direct call. Most methods convert their raw int codes into enum or BitSet values
 * through the matching FromInt, fromInt or getType helper. They then wrap the arguments in an
 * event object handed to AsyncEvent.Post or AsyncEvent.PostSticky. A few act directly instead: the
 * topic is stored in FSM, the capture mode goes to the VideoDeviceManager singleton, and string
 * lookups use the wrapped Android context. The instance keeps no state of its own beyond that
 * context and two constants, and some callbacks only trace or do nothing.
 */
package com.vc.jnilib.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.JniConferenceCreatedResult;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleEventType;
import com.vc.data.enums.JniRoleInquiryAnswer;
import com.vc.data.enums.RejectCause;
import com.vc.data.enums.TranslatorStateResult;
import com.vc.data.enums.UpdateConfLanguageResult;
import com.vc.data.enums.UpdateConfRequest;
import com.vc.data.enums.UpdateConfResult;
import com.vc.events.AsyncEvent;
import com.vc.events.EventAcceptReceived;
import com.vc.events.EventAcceptSent;
import com.vc.events.EventCmdChangeAudioDevice;
import com.vc.events.EventCmdChangeCamera;
import com.vc.events.EventCmdSetAudioDeviceState;
import com.vc.events.EventCmdSetCameraState;
import com.vc.events.EventConfRequestUpdateResult;
import com.vc.events.EventConfSlotResult;
import com.vc.events.EventConferenceActiveSpeakerChanged;
import com.vc.events.EventConferenceCreated;
import com.vc.events.EventConferenceDeleted;
import com.vc.events.EventConferenceDeletedWithCause;
import com.vc.events.EventConferenceJoinResult;
import com.vc.events.EventConferenceResourcesReleased;
import com.vc.events.EventConferenceTopicUpdated;
import com.vc.events.EventDeviceStatusChangedConference;
import com.vc.events.EventDpUpdated;
import com.vc.events.EventInviteReceived;
import com.vc.events.EventInviteToMultiSent;
import com.vc.events.EventJoinCamMute;
import com.vc.events.EventJoinMicMute;
import com.vc.events.EventJoinReceived;
import com.vc.events.EventJoinUrlUpdated;
import com.vc.events.EventLinkedChatToConf;
import com.vc.events.EventOnDeviceAudioFilterState;
import com.vc.events.EventOnDeviceVideoFilterState;
import com.vc.events.EventOnVadChanged;
import com.vc.events.EventParticipantsListChanged;
import com.vc.events.EventPinEvent;
import com.vc.events.EventRejectReceived;
import com.vc.events.EventRequestInvite;
import com.vc.events.EventRole;
import com.vc.events.EventStartConference;
import com.vc.events.EventStopContentSharing;
import com.vc.events.EventUpdateConferenceLockState;
import com.vc.events.EventUpdateConferenceWRState;
import com.vc.events.EventUpdateInputLanguage;
import com.vc.events.EventUpdateLanguagesList;
import com.vc.events.EventUpdateOutputLanguage;
import com.vc.events.EventWaitingRoomParticipantsChanged;
import com.vc.events.conference.EventConferenceExpiringAlert;
import com.vc.events.conference.EventNotifyConferenceIsProlonged;
import com.vc.events.conference.EventUpdateRinging;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.jnilib.CMRFlags;
import com.vc.jnilib.FSM;
import com.vc.jnilib.convention.IConferenceCallback;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.jnilib.data.LanguageCode;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.BitSet;

import org.greenrobot.eventbus.EventBus;

/**
 * GetString and GetStringArg resolve resource ids against the base context given to the
 * constructor, because ContextWrapper delegates getString to it.
 */
public class ConferenceCallback extends ContextWrapper implements IConferenceCallback
{
    private final static String TAG = ConferenceCallback.class.getSimpleName();
    private static final int DELAY = 8000;

    public ConferenceCallback(Context base)
    {
        super(base);
    }

    private void StartConference()
    {
        VCEngine.getManagers().getAppLogic().getConferenceManager().startConference();
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            EventBus.getDefault().post(new EventStartConference());
        }
    }

    @Override
    public void OnConferenceCreated(String conferenceName, int conf_type, int result)
    {
        TraceHelper.print("Conference created result = " + result);
        // Both ints are mapped before posting: conf_type through JniConferenceType.getType and
        // result through JniConferenceCreatedResult.Values.getType. Subscribers get typed values,
        // while the trace line still shows the raw result code.
        AsyncEvent.PostSticky(new EventConferenceCreated(conferenceName, JniConferenceType.getType(conf_type), JniConferenceCreatedResult.Values.getType(result)), false);
    }

    @Override
    public void OnConferenceDeletedWithCause(String conferenceName, int cause)
    {
        TraceHelper.print();
        AsyncEvent.PostSticky(new EventConferenceDeletedWithCause(cause), false);
    }

    @Override
    public void OnConferenceDeleted(String conferenceName, int cause)
    {
        TraceHelper.print();
        // Unlike OnConferenceDeletedWithCause above, this event keeps the conference name
        // alongside the cause.
        AsyncEvent.PostSticky(new EventConferenceDeleted(conferenceName, cause), false);
    }

    @Override
    public void OnJoinUrlUpdated(String joinUrl)
    {
        AsyncEvent.Post(new EventJoinUrlUpdated(joinUrl));
    }

    @Override
    public void OnDpUpdated(String dp)
    {
        AsyncEvent.PostSticky(new EventDpUpdated(dp), false);
    }

    @Override
    public void OnTopicUpdated(String topic)
    {
        // The topic is stored as the conference name in FSM first and posted as an event second,
        // so FSM already holds the new name when the event is handed to AsyncEvent.
        FSM.SetConferenceName(topic);

        AsyncEvent.PostSticky(new EventConferenceTopicUpdated(topic), false);
    }

    @Override
    public void OnConferenceJoinResult(String id, String dn, String ip, String proxyAddress, int conf_type, int reason, boolean first, boolean isOperator, int conferenceTimer, boolean isSolo, boolean isRegistered, boolean isRecording, boolean localParticipation, int flags)
    {
        // Three raw codes are converted here: conf_type to a conference type, reason to a
        // RejectCause, and flags to a BitSet via CMRFlags. Everything else is forwarded as
        // received.
        JniConferenceType conferenceType = JniConferenceType.getType(conf_type);
        RejectCause cause = RejectCause.fromInt(reason);
        TraceHelper.print("Join result = " + cause + ", conf type = " + conferenceType);
        BitSet accessFlags = CMRFlags.getBitSet(flags);

        // This sticky post passes true as its second argument, as do the join mic mute, join
        // camera mute, slot result and linked chat callbacks. Every other sticky post in this
        // class passes false.
        AsyncEvent.PostSticky(new EventConferenceJoinResult(id, dn, ip, proxyAddress, conferenceType, cause, first, isOperator, conferenceTimer, isSolo, isRegistered, isRecording, localParticipation,accessFlags), true);
    }

    @Override
    public void OnAcceptSent(String id, String password)
    {
        TraceHelper.print(id);

        // The id and password are forwarded as received, and only the id appears in the trace.
        AsyncEvent.PostSticky(new EventAcceptSent(id, password), false);
    }

    @Override
    public void OnJoinReceived(String id, String dn, String ip, String expertPassword)
    {
        TraceHelper.print(id);

        // The expertPassword goes into the event but stays out of the trace, which prints only the
        // id.
        AsyncEvent.Post(new EventJoinReceived(id, dn, ip, expertPassword));
    }

    @Override
    public void OnAcceptReceived(InstanceInfo m_acceptInfo)
    {
        AsyncEvent.PostSticky(new EventAcceptReceived(m_acceptInfo), false);
    }

    @Override
    public void OnRejectReceived(String id, String dn, int reason)
    {
        // The numeric reason becomes a RejectCause before it is traced and posted, so the log line
        // and the event both carry the enum value.
        RejectCause cause = RejectCause.fromInt(reason);
        TraceHelper.print("id: " + id + ", dn: " + dn + ", cause: " + cause);

        AsyncEvent.Post(new EventRejectReceived(id, dn, cause));
    }

    @Override
    public void OnInviteSent(String id)
    {
        TraceHelper.print(id);
    }

    @Override
    public void OnInviteToMultiSent(String id, String dn, String confName)
    {
        // The event constructor receives dn before id, the reverse of this method's parameter
        // order.
        AsyncEvent.Post(new EventInviteToMultiSent(dn, id, confName));
    }

    @Override
    public void OnRequestInviteReceived(InstanceInfo m_instanceInfo)
    {
        AsyncEvent.PostSticky(new EventRequestInvite(m_instanceInfo), false);
    }

    @Override
    public void OnRequestInviteSent(String participants)
    {
        TraceHelper.print(participants);
    }

    @Override
    public void OnRegistrationInfoReceived(String status)
    {
        TraceHelper.print(status);
    }

    @Override
    public void OnRoleEventOccured(InstanceInfo m_instanceInfo, int role, int type_of_changes, int disapprovalReason, Bitmap dp)
    {
        // Each of the three ints is mapped through its own FromInt: role gives the participant
        // role, type_of_changes the kind of role event, and disapprovalReason the inquiry answer.
        // The InstanceInfo and the Bitmap are passed on as they are.
        JniParticipantRole myRole = JniParticipantRole.FromInt(role);
        JniRoleEventType type = JniRoleEventType.FromInt(type_of_changes);
        JniRoleInquiryAnswer roleAnswer = JniRoleInquiryAnswer.FromInt(disapprovalReason);
        AsyncEvent.Post(new EventRole(m_instanceInfo, myRole, type, roleAnswer, dp));
    }

    @Override
    public String GetString(int id)
    {
        TraceHelper.print("resId = " + id);

        // Returns the resource string through the wrapped context. An id that names no string
        // resource makes getString throw Resources.NotFoundException rather than return null.
        return getString(id);
    }

    @Override
    public String GetStringArg(int id, String[] args)
    {
        TraceHelper.print("resId = " + id + " formatArgs = " + args);

        // The cast to Object[] makes the array itself the varargs array, so each string becomes
        // one format argument. For example, args {"A", "B"} fill %1$s and %2$s in that order.
        return getString(id, (Object[]) args);
    }

    @Override
    public void SetCameraCaptureMode(int capture_mode)
    {
        // The raw capture mode is passed unchanged to the VideoDeviceManager singleton, so valid
        // values are whatever that class accepts.
        TraceHelper.print("capture mode = " + capture_mode);

        VideoDeviceManager.Instance().SetCurrentCaptureMode(capture_mode);
    }

    @Override
    public void OnActiveSpeakerChanged(String[] speakersId)
    {
        AsyncEvent.Post(new EventConferenceActiveSpeakerChanged(speakersId));
    }

    @Override
    public void OnDeviceStatusReceived(InstanceInfo deviceStatus)
    {
        AsyncEvent.PostSticky(new EventDeviceStatusChangedConference(deviceStatus), false);
    }

    @Override
    public void OnInviteReceived(String id, String dn, String correctedCallId, int conf_type, boolean audioOnly, boolean autoAcceptMic)
    {
        TraceHelper.print("peerId = " + id + " dn = " + dn + " conferenceName = " + correctedCallId + " conferenceType = " + conf_type + " startWithAudioOnly = " + autoAcceptMic);
        // The conf_type is mapped to a conference type, while the other values are forwarded as
        // given. audioOnly and autoAcceptMic travel as separate flags in the event.
        AsyncEvent.Post(new EventInviteReceived(id, dn, correctedCallId, JniConferenceType.getType(conf_type), audioOnly, autoAcceptMic));
    }

    @Override
    public void CmdChangeDevice(String from, int type, int cause)
    {
        // The cause is converted once, before the switch, and shared by every branch.
        DeviceConfig.DeviceChangingCause causeConst = DeviceConfig.DeviceChangingCause.FromInt(cause);
        // The type selects the event: 0 and 1 both post an audio-device change event that differs
        // only in its boolean flag (true for 0, false for 1). Type 2 posts a camera change, and
        // any other value posts nothing. For example, type 1 with cause 0 yields
        // EventCmdChangeAudioDevice(from, false, FromInt(0)).
        switch (type) {
            case 0:
                AsyncEvent.Post(new EventCmdChangeAudioDevice(from, true, causeConst));
                break;
            case 1:
                AsyncEvent.Post(new EventCmdChangeAudioDevice(from, false, causeConst));
                break;
            case 2:
                AsyncEvent.Post(new EventCmdChangeCamera(from, causeConst));
                break;
        }

    }

    @Override
    public void CmdSetDeviceState(String from, int type, int deviceId, int deviceCloudId, boolean mode, int cause)
    {
        DeviceConfig.DeviceChangingCause causeConst = DeviceConfig.DeviceChangingCause.FromInt(cause);
        // Uses the same type codes as CmdChangeDevice. Types 0 and 1 post an audio-device state
        // event with flag true or false, carrying deviceCloudId and mode. Type 2 posts a camera
        // state event with only mode and cause, and other values post nothing.
        switch (type) {
            case 0:
                AsyncEvent.Post(new EventCmdSetAudioDeviceState(from, true, deviceCloudId, mode, causeConst));
                break;
            case 1:
                AsyncEvent.Post(new EventCmdSetAudioDeviceState(from, false, deviceCloudId, mode, causeConst));
                break;
            case 2:
                AsyncEvent.Post(new EventCmdSetCameraState(from, mode, causeConst));
                break;
        }

    }

    @Override
    public void OnVadSelectorChanged(boolean enabled, boolean autoJoined)
    {
        AppLogger.d(TAG, "OnVadSelectorChanged: " + enabled);
        AsyncEvent.Post(new EventOnVadChanged(enabled));
    }

    @Override
    public void OnPinEvent(InstanceInfo instanceInfo, int type_of_changes, int disapprovalReason, boolean isPinned)
    {
        AppLogger.d(TAG, "OnPinEvent: " + instanceInfo);
        JniRoleEventType type = JniRoleEventType.FromInt(type_of_changes);
        JniRoleInquiryAnswer roleAnswer = JniRoleInquiryAnswer.FromInt(disapprovalReason);

        AsyncEvent.Post(new EventPinEvent(instanceInfo));
    }

    @Override
    public void SetVideoFilterState(InstanceInfo instanceInfo, boolean enabled)
    {
        AsyncEvent.PostSticky(new EventOnDeviceVideoFilterState(instanceInfo), false);
    }

    @Override
    public void SetAudioFilterState(InstanceInfo instanceInfo, boolean enabled)
    {
        AsyncEvent.PostSticky(new EventOnDeviceAudioFilterState(instanceInfo), false);
    }

    @Override
    public void OnParticipantsListChanged(InstanceInfo[] added, InstanceInfo[] removed, InstanceInfo[] updated)
    {
        AppLogger.d(TAG, "OnParticipantsListChanged");
        // The three arrays are forwarded in one event, so a subscriber sees the additions,
        // removals and updates from a single callback together.
        AsyncEvent.PostSticky(new EventParticipantsListChanged(added, removed, updated), false);
    }

    @Override
    public void OnJoinMicMute(boolean isMicMuted)
    {
        AppLogger.d(TAG, "OnJoinMicMute: " + isMicMuted);
        AsyncEvent.PostSticky(new EventJoinMicMute(isMicMuted), true);
    }

    @Override
    public void OnJoinCamMute(boolean isCamMuted)
    {
        AppLogger.d(TAG, "OnJoinCamMute: " + isCamMuted);
        AsyncEvent.PostSticky(new EventJoinCamMute(isCamMuted), true);
    }

    @Override
    public void OnUpdateConfRecordingState(String operatorInnerId, int recordingMode)
    {
        ConfRecordingState confRecordingState = ConfRecordingState.FromInt(recordingMode);

    }

    @Override
    public void OnUpdateLanguagesList(String owner, LanguageCode[] languagesList)
    {
        AsyncEvent.Post(new EventUpdateLanguagesList(owner, languagesList));
    }

    @Override
    public void OnUpdateInputLanguage(String owner, String inputLangPeerId, String languageCode, int result)
    {
        // The input-language result code is mapped to UpdateConfLanguageResult, while the
        // output-language callback below maps its code to TranslatorStateResult instead.
        UpdateConfLanguageResult updateConfLanguageResult = UpdateConfLanguageResult.FromInt(result);
        AsyncEvent.Post(new EventUpdateInputLanguage(owner, inputLangPeerId, languageCode, updateConfLanguageResult));
    }

    @Override
    public void OnUpdateOutputLanguage(String owner, String outputLangPeerId, String languageCode, int result)
    {
        TranslatorStateResult translatorStateResult = TranslatorStateResult.FromInt(result);
        AsyncEvent.Post(new EventUpdateOutputLanguage(owner, outputLangPeerId, languageCode, translatorStateResult));
    }

    @Override
    public void OnUpdateOriginVolume(String origin, int originId)
    {

    }

    @Override
    public void OnConfSlotResult(boolean validResult, String reason)
    {
        AsyncEvent.PostSticky(new EventConfSlotResult(validResult, reason), true);
    }

    @Override
    public void OnConferenceReqUpdateResult(String conferenceId, int reason, int updatingRequest)
    {
        // Both codes are mapped before posting: reason to an update result, and updatingRequest to
        // the kind of request it answers.
        UpdateConfResult confResult = UpdateConfResult.FromInt(reason);
        UpdateConfRequest updateConfRequest = UpdateConfRequest.FromInt(updatingRequest);
        AsyncEvent.Post(new EventConfRequestUpdateResult(conferenceId, confResult, updateConfRequest));
    }

    @Override
    public void OnUpdateConferenceWRState(String conferenceId, boolean isJoinWR)
    {
        AsyncEvent.Post(new EventUpdateConferenceWRState(conferenceId, isJoinWR));
    }

    @Override
    public void OnUpdateConferenceLockState(String conferenceId, boolean lock)
    {
        AsyncEvent.Post(new EventUpdateConferenceLockState(conferenceId, lock));
    }

    @Override
    public void OnResourcesReleased(int resourcesBitmask, String conferenceId)
    {
        // The resource bitmask is forwarded as a raw int, with no conversion to flags as the join
        // result does.
        AsyncEvent.Post(new EventConferenceResourcesReleased(resourcesBitmask, conferenceId));
    }

    @Override
    public void OnWaitingRoomParticipantsChanged(ArrayList<InstanceInfo> usersInWaitingRoom)
    {
        AsyncEvent.PostSticky(new EventWaitingRoomParticipantsChanged(usersInWaitingRoom), false);
    }

    @Override
    public void OnLinkedChatToConf(String conferenceId, String chatId)
    {
        AsyncEvent.PostSticky(new EventLinkedChatToConf(conferenceId, chatId), true);
    }

    @Override
    public void OnStopContentSharing(String senderId)
    {
        AsyncEvent.PostSticky(new EventStopContentSharing(senderId), false);
    }

    @Override
    public void OnMediaHandshakeReady()
    {

    }

    @Override
    public void OnUpdateRinging(String callTo, String from, String contactName)
    {
        AsyncEvent.PostSticky(new EventUpdateRinging(callTo, from, contactName), false);
    }

    @Override
    public void OnNotifyConferenceIsProlonged(String id, long duration)
    {
        AsyncEvent.PostSticky(new EventNotifyConferenceIsProlonged(id, duration), false);
    }

    @Override
    public void OnConferenceExpiringAlert(String conferenceId, long responseDuration, int conferenceTimeout)
    {
        // Both timing values are forwarded as received, responseDuration as a long and
        // conferenceTimeout as an int.
        AsyncEvent.PostSticky(new EventConferenceExpiringAlert(conferenceId, responseDuration, conferenceTimeout), false);
    }

    /**
     * Recording modes are indexed by declaration order, so 0 is no recording, 1 is recording and 2
     * is paused.
     */
    enum ConfRecordingState {
        RS_NO_RECORDING,
        RS_RECORDING,
        RS_PAUSED;

        /**
         * Caches values() once, since each call to values() returns a new array copy.
         */
        private final static ConfRecordingState cache[] = values();

        public static ConfRecordingState FromInt(int e) {
            // Any code outside 0 to length minus one, whether negative or too large, falls back to
            // RS_NO_RECORDING. For example, 1 maps to RS_RECORDING and 7 maps to RS_NO_RECORDING.
            if (e < 0 || e >= cache.length) {
                return RS_NO_RECORDING;
            }
            return cache[e];
        }

    }


}
