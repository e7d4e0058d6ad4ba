/*
 * Contract for the call and conference state machine. It offers queries on the current call kind
 * and phase, a CallState with a plain setter and an expect-then-set variant, and entry points that
 * place, accept, join, create, search and finish calls. It also keeps conference settings such as
 * topic, entrance type, waiting room, podium, participant mute and video, grid layout and chat
 * showing. Being an IManagers, it is handed out by
 * IManagersStorage.LogicManagers.getConferenceManager.
 */
package com.vc.interfaces;

import android.content.Context;

import com.vc.data.ConferenceProperties;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.CallState;
import com.vc.data.enums.CameraPreviewState;
import com.vc.data.enums.ChatState;
import com.vc.data.enums.ConferenceEntranceType;
import com.vc.data.enums.ConferenceType;
import com.vc.data.enums.UserGridType;
import com.vc.data.gui.GridLayoutParams;

import java.util.BitSet;
import java.util.List;

public interface IConferenceManager extends IManagers {
    ConferenceProperties getCurrentConferenceSettings();

    List<ConferenceProperties> getConferenceSettings();

    /**
     * The boolean chooses whether to start or stop listening to phone state through the given
     * context.
     */
    void listenerPhoneState(Context context, boolean listen);

    boolean isCalling();

    /**
     * These queries each split the current call by direction, by group or peer-to-peer, or by
     * whether it is a fake call.
     */
    boolean isPlaceCall();

    boolean isReceiveCall();

    boolean isConnectionState();

    boolean isGroupCall();

    boolean isConference();

    boolean isP2PCall();

    boolean isPlaceFakeCall();

    boolean isReceiveFakeCall();

    boolean isPublicConference();

    boolean isAutomaticEntryToConference();

    void setAutomaticEntryToConference(boolean autoEnter);

    void setAutoselectorEnabled(boolean autoEnter);

    boolean isAutoselectorSupported();

    void setAutoselectorSupported(boolean isMulticast);

    long getLastConferenceDuration();

    boolean isPhoneStateIdle();

    /**
     * Paired with setIsAudioCall; startWithAudioOnly is a separate query.
     */
    boolean getIsAudioCall();

    void setIsAudioCall(boolean state);

    boolean startWithAudioOnly();

    String getInterlocutorId();

    String getInterlocutorName();

    GridLayoutParams getUserGridParams();

    void setUserGridParams(GridLayoutParams params);

    BitSet getCMRFlags();

    void setMuteParticipants(boolean muteParticipants);

    boolean isMuteParticipants();

    void setStopParticipantsVideo(boolean stopParticipantsVideo);

    boolean isStopParticipantsVideo();

    void setPublicConference(boolean isPublicConference);

    boolean isIdle();

    void setCallState(CallState callState);

    CallState getCallState();

    void startConference();

    /**
     * Entry points that start a call return a boolean, so callers can tell whether the request was
     * started.
     */
    boolean call(Context context, String roomName, String number, boolean isAudioCall);

    boolean acceptCall();

    boolean joinConference(Context context, String roomName);

    boolean createConference(Context context, boolean isAudioCall, List<String> peers, String topic);

    boolean canEnterByConferenceId();

    void setEntranceType(ConferenceEntranceType entranceType);

    ConferenceEntranceType getEntranceType();

    void joinByConferenceId(String confID, String confPass);

    /**
     * Takes the state expected now and the state to move to, and reports the outcome as a boolean,
     * unlike the plain setCallState.
     */
    boolean expectAndSetCallState(CallState expectCallState, CallState newCallState);

    void forceSetIsP2P(boolean isP2P);

    void onCallFinished();

    /**
     * The two flags take part in ending a call: one about creating a room on cancel, one about
     * ending at once.
     */
    void finishCall(boolean createroomIfcancel, boolean rightAwayEnd);

    boolean invitePeers(String[] userIds);

    void setConferenceTopic(String topic);

    String getConferenceTopic();

    boolean isJoiningConference();

    ConferenceType getCurrentJniConferenceType();

    String getJoinUrl();

    String getLastConferenceOwner();

    UserGridType getShowUserGridType();

    void setShowUserGridType(UserGridType showUserGridType);

    boolean isShowUserGrid();

    void setShowUserGridState(boolean show);

    /**
     * One string parameter carries either a conference id or a peer IP.
     */
    void searchByConferenceId(Context context, String conferenceIdOrPeerIp);

    long getConferenceStartTime();

    /**
     * Caster and peer limits are kept per ConferenceType, not as one value.
     */
    void setCastersCount(ConferenceType type, int count);

    void setMaxPeerCount(ConferenceType type, int count);

    ConferenceType getCurrentConferenceType();

    void setCurrentConferenceType(ConferenceType conferenceType);

    public long getConferenceDuration();

    public boolean isConferenceOwnerOnPodium();

    public void setConferenceOwnerPodiumState(boolean onPodium);

    /**
     * Waiting-room state is split between whether this user waits, set by setAmIInWaitingRoom, and
     * whether the room feature is on, set by setWaitingRoom.
     */
    boolean AmIInWaitingRoom();

    void printConferenceState();

    void setAmIInWaitingRoom(boolean amIInWaitingRoom);

    String getGroupChatName();

    ChatState getChatState();

    void switchChatShowing(ChatState chatState);

    void changeWaitingState(boolean isWaiting);

    boolean forgotCallFromBackground();

    boolean isWaitingRoomOn();

    void setWaitingRoom(boolean waitingRoom);

    /**
     * Role requests and offers each arrive with the InstanceInfo of the other side.
     */
    void handleRoleRequest(InstanceInfo instanceInfo);

    void handleRoleOffer(InstanceInfo instanceInfo);

    boolean isMinimizeUserGridAvailable();

    boolean isConferenceOwner();

    boolean isAutoselector();

    void setMinimizeUserGridAvailable(boolean minimize);

    /**
     * The parameter is a CameraPreviewState value despite its name, and getCameraPreviewState
     * reads it back.
     */
    public void setCameraPreviewState(CameraPreviewState stop);

    boolean isAbInConference();

    void showAbInConference(boolean inConference);

    CameraPreviewState getCameraPreviewState();

    void setShowAddUserList(boolean isShowAddUserList);

    boolean isShowAddUserList();

    void cancelDelayedCallRunnable();
}
