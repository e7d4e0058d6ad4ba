/*
 * Tracks one call or conference at a time through an atomic CallState. It leaves IDLE only by
 * compare-and-set, so a second start request finds the state busy and just reopens the call
 * screen. Outgoing starts (call, createConference, joinConference, joinByConferenceId) and
 * incoming invites from the event bus fill the peer and call-type holders, arm a shared timeout
 * runnable on the engine handler, and ask the native layer through getJniManager to place, create,
 * join or reject. Event-bus subscribers react to native results and run only between startManager
 * and stopManager; startConference marks the connected moment, and finishCall and onCallFinished
 * reset the state. Per-conference UI and moderator flags are also held here, and several setters
 * push them to native code through SendStatesToJniHelper.
 */
package com.vc.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Messenger;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.ConferenceProperties;
import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.db.RecentContactsManager;
import com.vc.data.enums.CallState;
import com.vc.data.enums.CallTypes;
import com.vc.data.enums.CameraPreviewState;
import com.vc.data.enums.ChatState;
import com.vc.data.enums.ConferenceEntranceType;
import com.vc.data.enums.ConferenceType;
import com.vc.data.enums.JniConferenceCreatedResult;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleEventType;
import com.vc.data.enums.JniRoleInquiryAnswer;
import com.vc.data.enums.RejectCause;
import com.vc.data.enums.TerminationCause;
import com.vc.data.enums.UpdateConfTarget;
import com.vc.data.enums.UserGridType;
import com.vc.data.enums.WaitingRoomScope;
import com.vc.data.gui.GridLayoutParams;
import com.vc.data.notification.EventDeclineNotificationCall;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventAcceptCallFromNotification;
import com.vc.events.EventAcceptReceived;
import com.vc.events.EventCallAdded;
import com.vc.events.EventCallRejected;
import com.vc.events.EventConferenceChangeRoleRequest;
import com.vc.events.EventConferenceCreated;
import com.vc.events.EventConferenceDeleted;
import com.vc.events.EventConferenceDeletedWithCause;
import com.vc.events.EventConferenceEntryRequest;
import com.vc.events.EventConferenceFinish;
import com.vc.events.EventConferenceJoinResult;
import com.vc.events.EventConferenceJoined;
import com.vc.events.EventConferencePasswordRequired;
import com.vc.events.EventConferenceRoleOffer;
import com.vc.events.EventConferenceStateChanged;
import com.vc.events.EventConferenceTopicUpdated;
import com.vc.events.EventHangUp;
import com.vc.events.EventInvitationRejected;
import com.vc.events.EventInviteReceived;
import com.vc.events.EventJoinReceived;
import com.vc.events.EventJoinUrlUpdated;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventMissedCallUpdated;
import com.vc.events.EventOnPodiumInvitationResult;
import com.vc.events.EventOnRoleDowngrade;
import com.vc.events.EventOnVadChanged;
import com.vc.events.EventRejectReceived;
import com.vc.events.EventRequestInvite;
import com.vc.events.EventRole;
import com.vc.events.EventUpdatePeerStatusInNavigationMenu;
import com.vc.events.call.EventForceCallServices;
import com.vc.events.chat.EventExpandToGroup;
import com.vc.events.conference.EventHandset;
import com.vc.events.conference.EventLeaderStateChange;
import com.vc.events.conference.EventPodiumStateChange;
import com.vc.gui.activities.SchemeHelper;
import com.vc.gui.activities.call.Call;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.audio.ringtone.impl.AppRingtoneProvider;
import com.vc.hwlib.audio.ringtone.model.RingtoneStorage;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IContactsManager;
import com.vc.interfaces.INotificationsStorage;
import com.vc.jnilib.FSM;
import com.vc.jnilib.SendStatesToJniHelper;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.listeners.PhoneStateChangeHandler;
import com.vc.screen_capture.ScreenCapturePresenter;
import com.vc.service.ExternalSchemeHelperService;
import com.vc.thparty.TempHandset;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.GAHelper;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.convertvalues.DateTimeHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceManager implements IConferenceManager
{
    private static final String TAG = "ConferenceManager";
    /**
     * 10 * 1000 = 10000 ms. waitConnectionForJoin polls for login for at most this long, and
     * PLACE_CALL_TIMEOUT is derived from it.
     */
    private static final long WAIT_FOR_CONNECTION_TIMEOUT = 10 * 1000;

    /**
     * Compared against the lower-cased peer id in call, so "#RTSP:" matches too. Such ids skip
     * fixPeerId, so any '/' part is kept rather than cut.
     */
    private static final String RTSP_PREFIX = "#rtsp:";

    /**
     * Holds only the latest delayed outgoing action posted by call or joinConference;
     * cancelDelayedCallRunnable removes that one posting.
     */
    private Runnable mDelayedCallRunnable;
    /**
     * Peer given to MakeCallP2P. When native code reports a created P2P conference,
     * onEventConferenceCreated invites this peer; onCallFinished clears it to null.
     */
    private String mP2POutgoingId;
    /**
     * Registered in the constructor only when the dev preset's USE_REMAP_KEY is set.
     */
    private TempHandset mTempHandset = new TempHandset();

    /**
     * Whether the incoming caller is in the address book; incomingBroadcast sets it, and blocking
     * of unknown callers reads it.
     */
    private final AtomicBoolean mCallFromContact = new AtomicBoolean(true);
    private final AtomicReference<CallState> mCallStateHolder
            = new AtomicReference<>(CallState.IDLE);
    private final AtomicReference<ConferenceType> mCurrentConferenceTypeHolder
            = new AtomicReference<>(ConferenceType.ALL2ALL);
    private final AtomicReference<ConferenceEntranceType> mEntranceTypeHolder
            = new AtomicReference<>(ConferenceEntranceType.BY_CONFERENCE_ID);
    private final AtomicBoolean mAutomaticEntryToConferenceHolder = new AtomicBoolean(false);
    private final AtomicBoolean mMuteParticipants = new AtomicBoolean(false);
    private final AtomicBoolean mStopParticipantsVideo = new AtomicBoolean(false);
    private final AtomicBoolean mPublicConferenceHolder = new AtomicBoolean(false);
    private final AtomicReference<String> mPeerIdHolder = new AtomicReference<>();
    private final AtomicReference<String> mPeerNameHolder = new AtomicReference<>();
    private final AtomicReference<String> mConferenceOwnerIdHolder = new AtomicReference<>();
    /**
     * How the call is to be recorded. An incoming P2P call starts as DEFAULT_MISSED_CALL and
     * becomes DEFAULT_INCOMING_CALL only in onConferenceStarted; finishCall on a ringing call
     * picks missed or incoming from its missedCall argument.
     */
    private final AtomicReference<CallTypes> mCallType
            = new AtomicReference<>(CallTypes.DEFAULT_OUTGOING_CALL);
    private final AtomicReference<ChatState> mChatStateHolder = new AtomicReference<>(ChatState.IDLE);
    private final AtomicBoolean mNotifyCallHistory = new AtomicBoolean(false);
    /**
     * Posted inside EventCallRejected by finishCall; it is set to true when an outgoing call times
     * out or a call arrives while the phone is busy.
     */
    private final AtomicBoolean mPlaceCallNoResponse = new AtomicBoolean(false);
    /**
     * (10000 ms) * 10 = 100000 ms, about 100 s for an outgoing call or a conference creation to
     * connect.
     */
    private final static int PLACE_CALL_TIMEOUT = (int)(WAIT_FOR_CONNECTION_TIMEOUT) * 10;
    /**
     * 60000 + 1000 = 61000 ms for an incoming call to be answered before it is rejected by
     * timeout.
     */
    private final static int RECEIVE_CALL_TIMEOUT = (1000 * 60) + 1000;
    private final AtomicBoolean mIsP2PCall = new AtomicBoolean(false);
    /**
     * Taken from each join result that gets past the password checks in
     * onEventConferenceJoinResult.
     */
    private final AtomicBoolean mAmIInWaitingRoom = new AtomicBoolean(false);
    private final AtomicBoolean mIsVadSelected = new AtomicBoolean(false);
    private final AtomicBoolean mIsVadSupported = new AtomicBoolean(false);

    private final AtomicBoolean mIsCallFromBackground = new AtomicBoolean(false);
    private final AtomicReference<CameraPreviewState> mCameraPreviewStateHolder
            = new AtomicReference<>(CameraPreviewState.DEFAULT);

    /**
     * Shared phone-state singleton: isPhoneStateIdle queries it, finishCall resets it, and
     * listenerPhoneState registers it with TelephonyManager.
     */
    private final PhoneStateChangeHandler mPhoneStateListener = PhoneStateChangeHandler.getInstance();

    /**
     * One shared instance, so removeCallbacks with this reference cancels every pending posting of
     * the timeout, whichever start path armed it.
     */
    private final Runnable mStartConferenceTimeoutRunnable = new StartConferenceTimeoutRunnable();

    /**
     * Ends a call that was never answered. For outgoing states it marks no-response and history
     * before finishCall, which then hangs up the stack. For incoming states it sets
     * callRejectedByTimeout, so finishCall rejects with REJECTED_BY_TIMEOUT and
     * onEventConferenceDeleted records TERMINATED_BY_EXPIR. In any other state, such as CONFERENCE
     * or CONNECTION, firing changes nothing.
     */
    private class StartConferenceTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            TraceHelper.printTraceMethodName(true);
            switch (getCallState()) {
                case PLACE_CALL:
                case PLACE_CALL_FAKE:
                    mPlaceCallNoResponse.set(true);
                    mNotifyCallHistory.set(true);
                    finishCall(false, false);
                    break;

                case RECEIVE_CALL:
                case RECEIVE_CALL_FAKE:
                    callRejectedByTimeout = true;
                    finishCall(false, false);
                    break;
            }
        }
    }

    /**
     * Zero means no conference has started. startConference stores the wall-clock time,
     * onCallFinished sets it back to 0, and all durations are derived from it.
     */
    private final AtomicLong mConferenceStartTimeHolder = new AtomicLong(0);
    private final AtomicLong mLastConferenceDurationHolder = new AtomicLong(0);
    /**
     * Topic sent with MakeConferenceRoom; setConferenceTopic and topic-update events write it.
     * getConferenceTopic reads FSM instead of this holder.
     */
    private final AtomicReference<String> mConferenceTopicHolder = new AtomicReference<>("");
    /**
     * Written by getGroupChatName whenever the native owner id is non-empty.
     */
    private final AtomicReference<String> mLastConferenceOwnerIdHolder = new AtomicReference<>("");

    private final AtomicReference<GridLayoutParams> mGridLayoutParamsHolder
            = new AtomicReference<>(null);
    private final AtomicReference<UserGridType> mUserGridTypeHolder
            = new AtomicReference<>(UserGridType.NONE);

    private final AtomicBoolean mWaitForFinishByRequestHolder = new AtomicBoolean(false);
    private final AtomicBoolean mWaitingRoom = new AtomicBoolean(false);
    private final AtomicBoolean mUserPanelStateHolder = new AtomicBoolean(false);
    private final AtomicBoolean mMinimizeUserGridAvailableHolder = new AtomicBoolean(false);
    private final AtomicBoolean mShowAddUserListHolder = new AtomicBoolean(false);

    /**
     * Set to true whenever a conference starts.
     */
    private final AtomicBoolean mConferenceOwnerPodiumStateHolder = new AtomicBoolean(false);
    private final AtomicReference<TerminationCause> mTerminationCause
            = new AtomicReference<>(TerminationCause.UNKNOWN);

    private final AtomicBoolean mAutoselectorEnabled = new AtomicBoolean(false);
    private final AtomicBoolean mAutoselectorSupported = new AtomicBoolean(false);
    /**
     * Fed by the sticky login event; readyToJoin reads it to decide whether a join must wait.
     */
    private final AtomicBoolean mUserLoggedIn = new AtomicBoolean(false);

    /**
     * Null until setIsAudioCall is called; getIsAudioCall then falls back to mStartWithAudioOnly.
     */
    private Boolean isAudioCall;
    /**
     * When true on Android TV, a successful creation event opens the TV call screen; both
     * finishCall and that handler set it back to false.
     */
    private boolean isJoinConferenceByIdEventFired;
    private final SendStatesToJniHelper mSendStatesToJniHelper = new SendStatesToJniHelper();

    /**
     * The handset helper is registered only under the USE_REMAP_KEY dev preset; everything else is
     * set up in field initializers.
     */
    public ConferenceManager() {
        if (VCEngine.getDevPreset().USE_REMAP_KEY) {
            mTempHandset.Register();
        }
    }

    @Override
    public boolean call(Context ctx, String peerId, String peerName, boolean audioOnly) {
        TraceHelper.printTraceMethodName(" id = " + peerId);

        /// SHORTCUT FOR RTSP
        if (peerId.toLowerCase().contains(RTSP_PREFIX)) {
            AppLogger.i(TAG, "Rtsp call");
        } else {
            peerId = fixPeerId(peerId);
        }

        // The phone-state check comes before any state change, so a call refused here leaves the
        // manager IDLE.
        if (!isPhoneStateIdle()) {
            AppLogger.d(TAG, "Denied call by phone state");
            return false;
        }

        // Only the caller that moves the state from IDLE wins. A repeated or concurrent request
        // takes the else branch and only brings the call screen forward.
        if (expectAndSetCallState(CallState.IDLE, CallState.PLACE_CALL)) {
            // Posted sticky, so subscribers that register later still receive the latest value.
            EventBus.getDefault().postSticky(new EventForceCallServices(false, false));
            VCEngine.getHandler().postDelayed(mStartConferenceTimeoutRunnable, PLACE_CALL_TIMEOUT);

            mPlaceCallNoResponse.set(false);
            mPeerIdHolder.set(peerId);
            mPeerNameHolder.set(peerName);

            // An empty id undoes what was just armed: the timeout is removed and the state returns
            // to IDLE before anything reaches native code.
            if (peerId == null || peerId.isEmpty()) {
                AppLogger.d(TAG, "No peer id. Unable to start conference");

                VCEngine.getHandler().removeCallbacks(mStartConferenceTimeoutRunnable);
                setCallState(CallState.IDLE);
                return false;
            }

            mIsP2PCall.set(true);
            mCallType.set(CallTypes.DEFAULT_OUTGOING_CALL);

            // String.matches needs the whole id to fit the pattern: '#', a scheme, ':', an
            // optional '+', then digits. For example, "#tel:+123456" is counted as "tel" and any
            // other id as "prilavel".
            if (peerId.matches("^#.+:\\+?\\d+")) {
                GAHelper.sendEvent(ctx.getString(R.string.out_call), "call", "tel");
            } else {
                GAHelper.sendEvent(ctx.getString(R.string.out_call), "call", "prilavel");
            }

            mNotifyCallHistory.set(false);

            onCallStart();

            // Stored before the native call so getIsAudioCall already returns the right value when
            // the created P2P conference invites the peer.
            mStartWithAudioOnly = audioOnly;
            // With the default DELAY_FOR_OUTGOING the native call starts 3000 ms after the call
            // screen opens; after configureManager on TV the delay is 0.
            if (VCEngine.getConfig().isSDK)  {
                makeCallP2P(audioOnly, peerId);
            } else {
                /// Outside the SDK the outgoing call is placed with a delay
                final String delayedPeerId = peerId;
                mDelayedCallRunnable = () -> makeCallP2P(audioOnly, delayedPeerId);
                VCEngine.getHandler().postDelayed(mDelayedCallRunnable, DELAY_FOR_OUTGOING);
            }
            showCallActivity(ctx, audioOnly);
        } else {
            AppLogger.d(TAG, "start call spam");
            showCallActivity(ctx, audioOnly);
        }

        return false;
    }

    /**
     * Records the outgoing id before the native call, because onEventConferenceCreated needs it to
     * send the P2P invite.
     */
    private void makeCallP2P(boolean audioOnly, String peerId) {
        mP2POutgoingId = peerId;
        getJniManager().MakeCallP2P(peerId, audioOnly);
    }

    @Override
    public void cancelDelayedCallRunnable() {
        if (mDelayedCallRunnable != null) {
            VCEngine.getHandler().removeCallbacks(mDelayedCallRunnable);
        }
    }

    @Override
    public void forceSetIsP2P(boolean p2p) {
        mIsP2PCall.set(p2p);
    }

    @Override
    public boolean invitePeers(String[] peerIds) {
        // The second argument is always false here.
        return getJniManager().InvitePeerIds(peerIds, false);
    }

    @Override
    public boolean createConference(Context context, boolean startWithAudioOnly, List<String> peers, String password) {
        TraceHelper.printTraceMethodName(true);

        mIsP2PCall.set(false);
        ConferenceType type = getCurrentConferenceType();
        String[] peersToInvite = peers.toArray(new String[peers.size()]);

        // mIsP2PCall is already false even when the phone check refuses the call.
        if (!isPhoneStateIdle()) {
            AppLogger.d(TAG, "Denied call by phone state");
            return false;
        }

        if (expectAndSetCallState(CallState.IDLE, CallState.CONFERENCE)) {
            mPeerIdHolder.set("");
            mPeerNameHolder.set("");
            mCallType.set(CallTypes.UNKNOWN);

            VCEngine.getHandler().postDelayed(mStartConferenceTimeoutRunnable, PLACE_CALL_TIMEOUT);

            String confTopic = mConferenceTopicHolder.get();
            // A blank topic such as "   " is sent as "".
            if ((confTopic == null) || confTopic.trim().isEmpty()) {
                confTopic = "";
            }

            onCallStart();

            // The autoselector is sent only for ROLE conferences; for ALL2ALL it is false even if
            // enabled.
            boolean autoSelectorEnabled = (type.equals(ConferenceType.ROLE)) && isAutoselector();
            boolean muteParticipants = isMuteParticipants();
            boolean stopParticipantsVideo = isStopParticipantsVideo();
            // Public and locked are always sent as false from this path.
            boolean isPublic = false;
            boolean locked = false;

            ConferenceProperties currentSettings = getCurrentConferenceSettings();
            // Comes from the settings entry for the current type, or from a fallback object built
            // with 0 when native code reported no such type.
            int maxRolePublic = currentSettings.getMaxRolePublic();

            boolean result = getJniManager().MakeConferenceRoom(
                    type.toInt(),
                    !startWithAudioOnly,
                    peersToInvite,
                    confTopic,
                    password,
                    isPublic,
                    muteParticipants,
                    stopParticipantsVideo,
                    locked,
                    autoSelectorEnabled,
                    maxRolePublic
            );

            createConference(context, confTopic);
            return result;
        } else {
            AppLogger.d(TAG, "create conference spam");
            // A busy manager reopens the UI with the native conference name, not the stored topic.
            String confTopic = FSM.GetConferenceName();
            createConference(context, confTopic);
        }
        return false;
    }

    /**
     * On Android TV it opens the TV call activity and starts the video session itself; elsewhere
     * showCallActivity starts the session unless in TV mode.
     */
    private void createConference(final Context context, final String confTopic)
    {
        if (ConfigurationHelper.isAndroidTvMode(context)) {
            startTvConference(context);

            VideoDeviceManager.Instance().StartSession(false);
        } else {
            showCallActivity(context, false);
        }
    }

    /**
     * Handles a P2P invite: records it as missed until it connects, sends the tel-or-other
     * analytics label by the same id pattern as call, and passes checkUnknown as true so that
     * blocking of unknown callers applies.
     */
    private boolean incomingCall(String perrId, boolean audioOnly) {
        mCallFromContact.set(false);
        AppLogger.d(TAG, "Get incoming call");

        mIsP2PCall.set(true);
        mCallType.set(CallTypes.DEFAULT_MISSED_CALL);
        mStartWithAudioOnly = audioOnly;

        Context context = VCEngine.appInfo().getAppCtx();
        if (perrId.matches("^#.+:\\+?\\d+")) {
            GAHelper.sendEvent(context.getString(R.string.incom_call), "call", "tel");
        } else {
            GAHelper.sendEvent(context.getString(R.string.incom_call), "call", "prilavel");

        }

        return incomingBroadcast(context, perrId, JniConferenceType.CT_PRIVATE, true, audioOnly);
    }

    /**
     * Handles multistream or intercom invites: these are group calls, are never blocked as
     * unknown, and always start with video (audioOnly false).
     */
    private boolean incomingConference(String peerId, JniConferenceType conferenceType) {
        mIsP2PCall.set(false);
        mCallType.set(CallTypes.UNKNOWN);

        Context context = VCEngine.appInfo().getAppCtx();
        if (peerId.matches("^#.+:\\+?\\d+")) {
            GAHelper.sendEvent(context.getString(R.string.incoming_conference), "call", "tel");
        } else {
            GAHelper.sendEvent(context.getString(R.string.incoming_conference), "call", "prilavel");
        }

        return incomingBroadcast(context, peerId, conferenceType, false, false);
    }

    /**
     * Shared incoming path. It looks the caller up in the address book, arms the 61 s timeout, and
     * claims IDLE to RECEIVE_CALL. It then either finishes at once (phone busy or blocked caller)
     * or shows the call UI when it can. A busy manager only reopens the UI.
     */
    private boolean incomingBroadcast(Context ctx, String id, JniConferenceType conferenceType, boolean checkUnknown, boolean audioOnly)
    {
        mCallFromContact.set(VCEngine.getManagers().getData()
                .getContactsManager().IsInAB(id));

        TraceHelper.printTraceMethodName(true, " id = " + id);
        log("id = " + id);

        VCEngine.getHandler().postDelayed(mStartConferenceTimeoutRunnable, RECEIVE_CALL_TIMEOUT);

        String peerId = fixPeerId(id);

        if (expectAndSetCallState(CallState.IDLE, CallState.RECEIVE_CALL)) {

            EventBus.getDefault().post(new EventForceCallServices(true, false));

            mPeerIdHolder.set(peerId);
            mPeerNameHolder.set("");

            // The UI can appear over other apps only with overlay permission or while the app is
            // visible; otherwise no activity is launched from here.
            boolean canShowUi = false;
            if (Settings.canDrawOverlays(ctx)
                    || VCEngine.getManagers().getData()
                    .getNotificationsStorage().checkAppIsVisible()) {
                canShowUi = true;
            }

            // Multistream and intercom invites may have an empty id; a P2P invite may not.
            if (!isMultiStreamCall(conferenceType)
                    && TextUtils.isEmpty(peerId)) {
                throw new IllegalArgumentException("No peer id. Unable to start conference");
            }

            // A busy phone turns the invite into a missed call: finishCall(false, true) rejects it
            // with REJECTED_BY_PARTICIPANT and sets the call type to DEFAULT_MISSED_CALL.
            if (!isPhoneStateIdle()) {
                AppLogger.d(TAG, "Denied call by phone state");

                mPlaceCallNoResponse.set(true);
                mNotifyCallHistory.set(true);
                finishCall(false, true);

            } else if (checkUnknown && !mCallFromContact.get() && VCEngine.getManagers().getData().getPreferenceHolder().isBlockUnknownSourceCall() &&
                    ContactGuiFiller.INSTANCE.getPeerList().size() != 0) {
                AppLogger.d(TAG, "Reject call from unknown source");

                mCallType.set(CallTypes.UNKNOWN);

                mPlaceCallNoResponse.set(false);
                mNotifyCallHistory.set(false);
                finishCall(false, false);
            } else {

                mNotifyCallHistory.set(true);

                onCallStart();

                // Handler allows the same runnable to be queued twice; one removeCallbacks still
                // clears both postings.
                VCEngine.getHandler().postDelayed(mStartConferenceTimeoutRunnable, RECEIVE_CALL_TIMEOUT);
                if (canShowUi || ConfigurationHelper.isAndroidTvMode()) {
                    showCallActivity(ctx, audioOnly);
                }
            }
        } else {
            AppLogger.d(TAG, "incoming call spam");
            showCallActivity(ctx, audioOnly);
        }
        return false;
    }

    @Override
    public boolean joinConference(Context context, String peerId) {
        TraceHelper.printTraceMethodName(true, " peerId = " + peerId);

        String peerIdValidated = fixPeerId(peerId);
        // Set before the state check, so the name holder changes even when the join is refused.
        mPeerNameHolder.set(peerIdValidated);

        if (!TextUtils.isEmpty(peerIdValidated) &&
                expectAndSetCallState(CallState.IDLE, CallState.PLACE_CALL)) {
            mPeerIdHolder.set(TextUtils.isEmpty(peerIdValidated) ? "" : peerIdValidated);
            mCallType.set(CallTypes.UNKNOWN);

            mIsP2PCall.set(false);
            mConferenceOwnerIdHolder.set(peerIdValidated);

            VCEngine.getHandler().postDelayed(mStartConferenceTimeoutRunnable, PLACE_CALL_TIMEOUT);

            onCallStart();

            mDelayedCallRunnable = () -> {
                if (!getJniManager().InviteRequest(peerIdValidated)) {
                    setCallState(CallState.IDLE);
                    AlertGenerator.showToast(R.string.conf_create_invalid_conf);
                }
            };

            VCEngine.getHandler().postDelayed(mDelayedCallRunnable, DELAY_FOR_OUTGOING);

            showCallActivity(context, false);
        } else {
            AppLogger.d(TAG, "join conference spam");
            showCallActivity(context, false);
        }
        return false;
    }

    /**
     * Posts the sticky state-change event so screens reread the new state.
     */
    private void onCallStart() {
        notifyCallStateChanged();
    }

    private boolean hasConfPrefix(String conId) {
        // The Java literal is the three characters backslash, c, backslash, and the match may be
        // anywhere in the id.
        return conId.contains("\\c\\");
    }

    private boolean hasWrongConfPrefix(String conId) {
        return conId.contains("/c/");
    }

    private String cutConfPrefix(String conId) {
        // Strips only a leading prefix of three characters: "/c/abc" or the backslash form gives
        // "abc"; "x/c/abc" stays unchanged.
        if (conId.startsWith("\\c\\") || conId.startsWith("/c/")) {
            return conId.substring(3);
        }
        return conId;
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onEventLoginNotify(EventLoginNotify event) {
        mUserLoggedIn.set(event.LoginResult.loggedIn());
    }

    private boolean readyToJoin() {
        return mUserLoggedIn.get();
    }

    /**
     * Polls every 50 ms on a new thread for at most 10000 ms, then sends the join whether or not
     * login arrived. If login comes after about 1.2 s, the join goes out after about 24 polls.
     */
    private void waitConnectionForJoin(String confId, String password) {
        new Thread(() -> {
            long start = System.currentTimeMillis(), delay = 0;
            while (!readyToJoin() && delay < WAIT_FOR_CONNECTION_TIMEOUT) {
                try {
                    Thread.currentThread().sleep(50);
                } catch (Exception e) { }
                delay = System.currentTimeMillis() - start;
            }
            sendJoinConferenceRequest(confId, password);
        }).start();
    }

    /**
     * An empty password means a plain join; the password must not be null, since isEmpty is called
     * on it.
     */
    private void sendJoinConferenceRequest(String confId, String password) {
        if (password.isEmpty()) {
            getJniManager().JoinConference(confId);
        } else {
            getJniManager().JoinWithPassword(confId, password);
        }
    }

    @Override
    public void joinByConferenceId(String conferenceId, String password) {
        TraceHelper.printTraceMethodName("conferenceId = " + conferenceId);

        final boolean canUpdateState = mCallStateHolder.compareAndSet(CallState.IDLE, CallState.PLACE_CALL);
        if (!canUpdateState) {
            AlertGenerator.showToast("Can't join conference now");
            return;
        }
        mCallType.set(CallTypes.UNKNOWN);
        String confId = cutConfPrefix(conferenceId);
        mPeerIdHolder.set("\\c\\" + confId);
        mIsP2PCall.set(false);

        onCallStart();

        if (!readyToJoin()) {
            waitConnectionForJoin(confId, password);
        } else {
            sendJoinConferenceRequest(confId, password);
        }
    }

    @Override
    public void searchByConferenceId(final Context context, final String confId) {
        Log.i("PrilaVelSDK","No implementation searchByConferenceId");
    }

    @Override
    public boolean isIdle() {
        return mCallStateHolder.get() == CallState.IDLE;
    }

    @Override
    public boolean isReceiveFakeCall() {
        return mCallStateHolder.get() == CallState.RECEIVE_CALL_FAKE;
    }

    @Override
    public boolean isPlaceFakeCall() {
        return mCallStateHolder.get() == CallState.PLACE_CALL_FAKE;
    }

    @Override
    public void showAbInConference(boolean show) {
        TraceHelper.printTraceMethodName(true);
    }

    @Override
    public boolean isAbInConference() {
        TraceHelper.printTraceMethodName(true);
        return false;
    }

    @Override
    public void printConferenceState() {
        TraceHelper.printTraceMethodName(true);
        AppLogger.i(TAG, "state = " + mCallStateHolder.get());
    }

    @Override
    public boolean isConference() {
        return mCallStateHolder.get() == CallState.CONFERENCE;
    }

    @Override
    public boolean isConnectionState() {
        return mCallStateHolder.get() == CallState.CONNECTION;
    }

    @Override
    public boolean isPlaceCall() {
        TraceHelper.printTraceMethodName(true);
        return mCallStateHolder.get() == CallState.PLACE_CALL;
    }

    @Override
    public boolean isReceiveCall() {
        TraceHelper.printTraceMethodName(true);
        return mCallStateHolder.get() == CallState.RECEIVE_CALL;
    }

    @Override
    public void finishCall(boolean skipDisconnect, boolean missedCall) {
        TraceHelper.printTraceMethodName(true);
        EventBus.getDefault().post(new EventCallRejected(mPlaceCallNoResponse.get()));
        isJoinConferenceByIdEventFired = false;
        // Changes only from false to true; this method never sets it back.
        mWaitForFinishByRequestHolder.compareAndSet(false, true);

        mPhoneStateListener.resetToIdle();

        switch (getCallState()) {
            case CONFERENCE:
            case CONNECTION:
                // An active conference hangs up with the caller's skipDisconnect, while an
                // unanswered outgoing call always passes true.
                getJniManager().HangupStack(skipDisconnect);
                break;
            case PLACE_CALL:
            case PLACE_CALL_FAKE:
                getJniManager().HangupStack(true);
                break;
            // Already idle: the audio-initialized flag is kept during a P2P-to-group expansion,
            // and the moderator mute and stop-video choices are cleared only in this branch.
            case IDLE:
                if (!isP2PToConference) {
                    isAudioSet = false;
                }
                mMuteParticipants.set(false);
                mStopParticipantsVideo.set(false);
                break;

            case RECEIVE_CALL_FAKE:
            case RECEIVE_CALL:
                // A ringing call is recorded as missed or incoming by the argument, and the reject
                // cause follows the timeout flag: set by the timeout runnable it becomes
                // REJECTED_BY_TIMEOUT, otherwise REJECTED_BY_PARTICIPANT.
                mCallType.set(missedCall ? CallTypes.DEFAULT_MISSED_CALL : CallTypes.DEFAULT_INCOMING_CALL);
                mNotifyCallHistory.set(false);

                if (callRejectedByTimeout) {
                    getJniManager().RejectPeer("", RejectCause.REJECTED_BY_TIMEOUT);
                } else {
                    getJniManager().RejectPeer("", RejectCause.REJECTED_BY_PARTICIPANT);
                }
                break;
        }

        setCallState(CallState.IDLE);

        notifyCallStateChanged();

        // Each finish restores the default type for the next call: ROLE with the autoselector on
        // when the VAD selector is supported, else ALL2ALL.
        if (PropertiesChecker.getVADSelectorSupported()) {
            setAutoselectorEnabled(true);
            setCurrentConferenceType(ConferenceType.ROLE);
        } else {
            setCurrentConferenceType(ConferenceType.ALL2ALL);
        }

        EventBus.getDefault().post(new EventForceCallServices(false, true));

        ///  Release audio session and stop capturing image
        VCEngine.getManagers().getHardware();
        PrilavelAudioManager.Instance().StopAudioSession();
        VideoDeviceManager.Instance().StopSession();

        VCEngine.getHandler().removeCallbacks(mStartConferenceTimeoutRunnable);
    }

    @Override
    public long getConferenceStartTime() {
        return mConferenceStartTimeHolder.get();
    }

    @Override
    public long getConferenceDuration() {
        long dur = 0;

        final long startTime = getConferenceStartTime();
        if (startTime != 0) {
            dur = System.currentTimeMillis() - startTime;
        }

        return dur;
    }

    @Override
    public long getLastConferenceDuration() {
        return mLastConferenceDurationHolder.get();
    }

    @Override
    public String getInterlocutorName() {
        TraceHelper.printTraceMethodName(true);

        final String peerName = mPeerNameHolder.get();
        if ((peerName != null) && (!peerName.isEmpty())) {
            return peerName;
        }

        final String idToCall = getInterlocutorId();
        final ContactInfo contact = getContactsManager().GetContact(idToCall);
        return ((contact != null) && (!contact.GetDisplayName().isEmpty())) ?
                getContactsManager().GetContact(idToCall).GetDisplayName() : idToCall;
    }

    @Override
    public boolean isCalling() {
        TraceHelper.printTraceMethodName(true);

        CallState state = getCallState();
        return state == CallState.PLACE_CALL || state == CallState.RECEIVE_CALL;
    }

    @Override
    public CallState getCallState() {
        return mCallStateHolder.get();
    }

    @Override
    public void setCallState(CallState callState) {
        mCallStateHolder.set(callState);
    }

    @Override
    public boolean expectAndSetCallState(CallState from, CallState to) {
        return mCallStateHolder.compareAndSet(from, to);
    }

    @Override
    public void onCallFinished() {
        mP2POutgoingId = null;
        VCEngine.appInfo().getGuiHelper().getOverlayViewManager().hideConferenceOverlayView();

        if (!isP2PToConference) {
            VCEngine.getHandler().post(() -> {
                if (!isIdle()) {
                    setCallState(CallState.IDLE);
                    VideoDeviceManager.Instance().StopSession();
                    notifyCallStateChanged();
                }
            });

            isP2PToConference = false;
        }
        TraceHelper.print();

        // Logged value is whole seconds: 90000 ms prints 90.
        AppLogger.i("RateUsDialog", "Conference duration " + getConferenceDuration() / 1000);

        // A temporary login clears the app status flag and every stored notification when the call
        // ends.
        if (ExternalSchemeHelperService.isTempLoginOn()) {
            VCEngine.instance().obtainPreferencesManager().putShowAppStatusFlag(false);

            getNotificationsStorage().clearAll();
        }

        VCEngine.getHandler().removeCallbacks(mStartConferenceTimeoutRunnable);

        mLastConferenceDurationHolder.set(getConferenceDuration());

        getJniManager().SendDeviceConfProperties(
                String.valueOf(getConferenceDuration()),
                String.valueOf(VCEngine.getManagers().getData().getPreferenceHolder().isUseCameraSetDisplayOrientation()),
                null);

        // The finish event is sent only for calls of at least 60 s: 59999 ms gives 59 and no
        // event, 75000 gives 75. The cast binds to the millisecond value before the division.
        if (getConferenceDuration() / 1000 >= 60) {
            notifyConferenceFinish((int) getConferenceDuration() / 1000);
        }

        // After this, getConferenceDuration returns 0 until the next startConference.
        mConferenceStartTimeHolder.set(0);

        // Resetting chat state also pushes the conference states to native code.
        switchChatShowing(ChatState.IDLE);

        mUserPanelStateHolder.set(false);
        mShowAddUserListHolder.set(false);

        if (!isP2PToConference) {
            isAudioSet = false;
        }
        mIsP2PCall.set(false);
    }

    @Override
    public String getGroupChatName() {
        final String convertedTime = DateTimeHelper.getDateTimeInPreferredFormat();
        final String confOwnerId = FSM.GetConferenceOwner();
        final ContactInfo contact = getContactsManager().GetContact(confOwnerId);
        final String ownerName = (contact == null) ? confOwnerId : contact.GetDisplayName();
        String chatTitle;

        if (TextUtils.isEmpty(confOwnerId)) {
            chatTitle = VCEngine.appInfo().getAppCtx().getString(R.string.conference_val1, convertedTime);
        } else {
            mLastConferenceOwnerIdHolder.set(confOwnerId);
            chatTitle = VCEngine.appInfo().getAppCtx().getString(R.string.conference_from_val1_val2, ownerName, convertedTime);
        }

        if (isConference()) {

            String confName = FSM.GetConferenceName();

            if (!TextUtils.isEmpty(confName)) {
                chatTitle = confName;

            } else {
                final String convertedTime2 = DateTimeHelper.getDateTimeInPreferredFormat();
                if (TextUtils.isEmpty(confOwnerId)) {
                    chatTitle = VCEngine.appInfo().getAppCtx().getString(R.string.conference_val1, convertedTime2);
                } else {
                    mLastConferenceOwnerIdHolder.set(confOwnerId);
                    chatTitle = VCEngine.appInfo().getAppCtx().getString(R.string.conference_from_val1_val2, ownerName, convertedTime2);
                }

            }
        }
        TraceHelper.printTraceMethodName("chatTitle = " + chatTitle);

        return chatTitle;
    }

    @Override
    public boolean isP2PCall() {
        return mIsP2PCall.get();
    }

    @Override
    public boolean AmIInWaitingRoom() {
        return mAmIInWaitingRoom.get();
    }

    @Override
    public void setAmIInWaitingRoom(boolean value) {
        mAmIInWaitingRoom.set(value);
    }

    @Override
    public boolean startWithAudioOnly() {
        return mStartWithAudioOnly && isP2PCall();
    }

    @Override
    public boolean getIsAudioCall() {
        return isAudioCall != null ? isAudioCall : mStartWithAudioOnly;
    }

    @Override
    public void setIsAudioCall(boolean b) {
        isAudioCall = b;
    }

    @Override
    public boolean isGroupCall() {
        return !mIsP2PCall.get();
    }

    private boolean mStartWithAudioOnly = false;

    /**
     * Cuts at the first '/': "user@host/res" becomes "user@host". For "/abc" the first piece is
     * empty, so the id is kept; null passes through unchanged.
     */
    private String fixPeerId(String id)
    {
        // Keep only the part before the first '/'
        if (id != null && id.contains("/")) {
            String[] strIds = id.split("/");
            if (strIds != null && strIds.length > 0) {
                if (strIds[0] != null && strIds[0].length() > 0) {
                    id = strIds[0];
                }
            }
        }

        return id;
    }

    @Override
    public String getInterlocutorId() {
        final String interlocutor = mPeerIdHolder.get();
        return (interlocutor == null) ? "" : interlocutor;
    }

    @Override
    public boolean isJoiningConference() {
        return mCallType.get() == CallTypes.DEFAULT_OUTGOING_CALL && mCurrentConferenceTypeHolder.get() != ConferenceType.P2P;
    }

    private void notifyCallStateChanged() {
        // Sticky and without payload: subscribers read the current state back from this manager.
        EventBus.getDefault().postSticky(new EventConferenceStateChanged());
    }

    private void notifyConferenceFinish(int secondsDur) {
        EventBus.getDefault().post(new EventConferenceFinish(secondsDur));
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void OnAcceptCallFromNotification(EventAcceptCallFromNotification event) {
        // Accepting from a notification reconnects the last call in native code.
        getJniManager().ConnectLast();
    }

    private final Messenger clientMessenger = new Messenger(new SchemeHelper.ClientHandler());

    /**
     * Opens the call screen. The app's task is cleared when the app is in the background and not
     * on TV, and a non-activity context gets NEW_TASK as Android requires. The background flag is
     * set only then, and forgotCallFromBackground consumes it. The isConference extra reflects the
     * state at launch, and on non-TV devices the video session starts here.
     */
    private void showCallActivity(final Context context, boolean audioCall) {
        mIsCallFromBackground.set(false);

        Intent intent = new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CALL));

        boolean isAndroidTV = ConfigurationHelper.isAndroidTvMode();

        if (!App.isAppForeground() && !isAndroidTV)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mIsCallFromBackground.set(!AppUtils.isAppOnForeground());
        }

        intent.putExtra(context.getString(R.string.extra_is_audio_call), audioCall);
        intent.putExtra("isConference", isConference());

        context.startActivity(intent);

        if (!isAndroidTV) {
            VideoDeviceManager.Instance().StartSession(audioCall);
        }
    }

    /**
     * Only a call still typed as missed becomes incoming; outgoing and unknown types stay as they
     * are.
     */
    private void onConferenceStarted() {
        setConferenceOwnerPodiumState(true);
        mCallType.compareAndSet(CallTypes.DEFAULT_MISSED_CALL, CallTypes.DEFAULT_INCOMING_CALL);
        mNotifyCallHistory.set(false);

        notifyCallStateChanged();
    }

    @Override
    public boolean isPhoneStateIdle() {
        return mPhoneStateListener.isCallStateIdle();
    }

    @Override
    public void startConference() {
        VCEngine.getHandler().removeCallbacks(mStartConferenceTimeoutRunnable);
        mPlaceCallNoResponse.set(false);
        mConferenceStartTimeHolder.set(System.currentTimeMillis());
        setCallState(CallState.CONFERENCE);
        onConferenceStarted();
    }

    private JniMethodConvention getJniManager() {
        // Looked up on every call rather than cached.
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    private IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    /**
     * Cached conference types; getConferenceSettings rebuilds it from native code on every call
     * and returns this same list object.
     */
    private final List<ConferenceProperties> settings = new ArrayList<>();

    @Override
    public List<ConferenceProperties> getConferenceSettings() {
        // Cleared first because filling only appends; without it, each call would add the types
        // again.
        settings.clear();
        fillConferenceSettingsArray();
        return settings;
    }

    @Override
    public void setCastersCount(final ConferenceType conferenceType, int count) {
        if (settings.isEmpty()) {
            fillConferenceSettingsArray();
        }
        for (ConferenceProperties p : settings) {
            if (p.type == conferenceType) {
                p.setMaxRolePublic(count);
            }
        }
    }

    @Override
    public void setMaxPeerCount(final ConferenceType conferenceType, int count) {
        if (settings.isEmpty()) {
            fillConferenceSettingsArray();
        }
        for (ConferenceProperties p : settings) {
            if (p.type == conferenceType) {
                p.setMaxPeerCount(count);
            }
        }
    }

    /**
     * ROLE gets its peer limit and native caster count; ALL2ALL uses the peer limit for both, so a
     * limit of 16 gives (ALL2ALL, 16, 16). Other known types get only a limit. UNKNOWN and types
     * with no allowed peers are dropped.
     */
    private void fillConferenceSettingsArray() {

        final int[] jniTypes = getJniManager().GetConferenceTypes();

        for(int jniType : jniTypes) {
            ConferenceType type = ConferenceType.getType(jniType);
            ConferenceProperties conferenceProperties = null;

            if (type == ConferenceType.ROLE) {
                int maxPartNum =  getJniManager().GetConferencePeerLimit(jniType);
                int maxCasters = getJniManager().GetConferenceRolePublic();
                conferenceProperties = new ConferenceProperties(type, maxPartNum, maxCasters);

            } else if(type == ConferenceType.ALL2ALL) {
                 int maxPartNum =  getJniManager().GetConferencePeerLimit(jniType);
                 conferenceProperties = new ConferenceProperties(type, maxPartNum, maxPartNum);

            } else if (type != ConferenceType.UNKNOWN) {
                  int maxPartNum =  getJniManager().GetConferencePeerLimit(jniType);
                  conferenceProperties = new ConferenceProperties(type, maxPartNum);
            }

            if ((conferenceProperties != null) && (!conferenceProperties.noPeerAllowed())) {
                settings.add(conferenceProperties);
            }
        }
    }

    @Override
    public ConferenceType getCurrentJniConferenceType() {
        return JniConferenceType.simplifyJniConferenceType(JniConferenceType.getCurrentType());
    }

    @Override
    public ConferenceType getCurrentConferenceType() {
        return mCurrentConferenceTypeHolder.get();
    }

    @Override
    public void setCurrentConferenceType(ConferenceType conferenceType) {
        mCurrentConferenceTypeHolder.set(conferenceType);
    }

    @Override
    public ConferenceProperties getCurrentConferenceSettings(){

        if (settings.isEmpty()) {
            fillConferenceSettingsArray();
        }

        final ConferenceType curType = getCurrentConferenceType();

        for(ConferenceProperties properties : settings) {
            if(properties.type == curType) {
                return properties;
            }
        }

        return new ConferenceProperties(curType, 0);
    }

    @Override
    public boolean isAutomaticEntryToConference() {
        return mAutomaticEntryToConferenceHolder.get();
    }

    @Override
    public void setAutomaticEntryToConference(boolean isAutomatic) {
        mAutomaticEntryToConferenceHolder.set(isAutomatic);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public boolean isMuteParticipants() {

        return mMuteParticipants.get();
    }

    @Override
    public void setMuteParticipants(boolean isMute) {
        mMuteParticipants.set(isMute);
        mSendStatesToJniHelper.sendConferenceStates();
    }


    @Override
    public void setWaitingRoom(boolean isWaitingRoom){
        mWaitingRoom.set(isWaitingRoom);
    }

    @Override
    public boolean isWaitingRoomOn() {
        return mWaitingRoom.get();
    }


    @Override
    public boolean isStopParticipantsVideo() {

        return mStopParticipantsVideo.get();
    }

    @Override
    public void setStopParticipantsVideo(boolean isStopVideo) {
        mStopParticipantsVideo.set(isStopVideo);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public boolean acceptCall() {
        final boolean result = getJniManager().InviteAccept();
        AppLogger.i(TAG, "InviteAccept() result = " + result);
        return result;
    }

    @Override
    public ConferenceEntranceType getEntranceType() {
        return mEntranceTypeHolder.get();
    }

    @Override
    public void setEntranceType(ConferenceEntranceType entranceType) {
        mEntranceTypeHolder.set(entranceType);
    }

    @Override
    public CameraPreviewState getCameraPreviewState() {
        return mCameraPreviewStateHolder.get();
    }

    @Override
    public void setCameraPreviewState(CameraPreviewState previewState) {
        mCameraPreviewStateHolder.set(previewState);
    }

    @Override
    public void changeWaitingState(boolean state) {
        // Toggle the waiting room and send the new value for the current conference
        mWaitingRoom.set(!mWaitingRoom.get());
        mSendStatesToJniHelper.sendActiveWaitingRoom(FSM.GetConferenceId(), mWaitingRoom.get(), state,
                WaitingRoomScope.All, UpdateConfTarget.Conference);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventConferenceCreated(final EventConferenceCreated event) {
        if (event.Result == JniConferenceCreatedResult.Values.CONFERENCE_CREATED_OK) {
            ConferenceType type = JniConferenceType.simplifyJniConferenceType(event.ConferenceType);
            if (type == ConferenceType.P2P && mP2POutgoingId != null) {
                getJniManager().InvitePeer(mP2POutgoingId, getIsAudioCall());
            }
            setCurrentConferenceType(type);

            Context ctx = VCEngine.appInfo().getAppCtx();
            if (mWaitingRoom.get()) {
                mSendStatesToJniHelper.sendActiveWaitingRoom(event.ConferenceId, mWaitingRoom.get(), false,
                        WaitingRoomScope.All, UpdateConfTarget.Conference);
            }

            if (ConfigurationHelper.isAndroidTvMode(ctx) && isJoinConferenceByIdEventFired) {
                isJoinConferenceByIdEventFired = false;
                Intent i = new Intent(ctx, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.TV_CALL));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(CustomIntent.CALL_TYPE_EXTRA, CallState.CONFERENCE);
                ctx.startActivity(i);
            }
        } else {
            VCEngine.appInfo().getGuiHelper().showConferenceCreatedResult(event.Result);
            mCallType.set(CallTypes.UNKNOWN);
            onCallFinished();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventVadChanged(final EventOnVadChanged event) {
        setAutoselectorEnabled(event.getVadEnable());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventAcceptReceived(final EventAcceptReceived event) {
        PrilavelAudioManager.Instance().StartAudioSession();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventRejectReceived(final EventRejectReceived event) {
        if (isPublicConference()) {
            EventBus.getDefault().postSticky(new EventInvitationRejected(event.PeerId));
        }
        onRejectReceived(event.PeerId);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventConferenceJoinResult(final EventConferenceJoinResult event) {
        final RejectCause res = event.JoinResult;

        if (res == RejectCause.CONFERENCE_PASSWORD_REQUIRED || res == RejectCause.REJECTED_BY_WRONG_PASSWORD) {
            EventBus.getDefault().postSticky(new EventConferencePasswordRequired(event.ConferenceId, res));
            return;
        }

        mAmIInWaitingRoom.set(event.IamInWaitingRoom);
        
        if (res == RejectCause.JOIN_OK || res == RejectCause.REJECTED_BY_PARTICIPANT) {
            mCMRFlags = event.CMRFlags;
            EventBus.getDefault().post(new EventConferenceJoined(event.ConferenceId, event.ConferenceName, res));
            setCurrentConferenceType(JniConferenceType.simplifyJniConferenceType(event.ConfType));
            setAutoselectorSupported(event.VadSelectorSupported);
            setAutoselectorEnabled(event.VadSelectorEnabled);
            setJoinUrl(event.JoinUrl);

            PrilavelAudioManager.Instance().StartAudioSession();
            initialMicSet();

            // Moves to CONNECTION only from IDLE; any other state is left as it is.
            expectAndSetCallState(CallState.IDLE, CallState.CONNECTION);
        } else {
            switch (res) {
                case REJECTED_BY_WRONG_PASSWORD:
                    App.getHandler().post(() -> {
                        AlertGenerator.showToast(R.string.invalid_pin);
                    });
                    break;
                case VSS_CONF_MCU_MODE:
                    App.getHandler().post(() -> {
                        AlertGenerator.showToast(R.string.conference_mcu_mode_error);
                    });
                    break;
                case VSS_CONF_NO_MONEY:
                    App.getHandler().post(() -> {
                        AlertGenerator.showToast(R.string.conf_create_no_money);
                    });
                    break;
                default:
                    // VSS_CONF_MAX_PART_NUMBER shows the participant-limit message; every other
                    // unlisted cause shows not-found.
                    App.getHandler().post(() -> {
                        AlertGenerator.showToast(
                                res == RejectCause.VSS_CONF_MAX_PART_NUMBER ?
                                        R.string.participants_limit_reached
                                        : R.string.conference_not_found);
                    });
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConferenceJoinReceived(final EventConferenceJoined event) {
        VideoDeviceManager.Instance().StartSession(false);

        Context ctx = VCEngine.appInfo().getAppCtx();
        if (!ConfigurationHelper.isAndroidTvMode()) {
            showCallActivity(ctx, false);
        } else {
            startTvConference(ctx);
        }
    }

    /**
     * Sets the mic once per call. A moderator mute-all skips it without marking it done. Without
     * RECORD_AUDIO the recorder is muted; in a group call it follows the mic-off preference; a P2P
     * call with permission is left as is.
     */
    private void initialMicSet() {
        if (mMuteParticipants.get()) return;    // Moderator mute all

        if (isAudioSet) {
            return;
        }

        boolean canUseMicro = ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        boolean isConference = !VCEngine.getManagers().getAppLogic()
                .getConferenceManager().isP2PCall();
        boolean isMicOffOnDefault = new PreferencesManager(VCEngine.appInfo().getAppCtx())
                .isTurnMicOff();

        if (!canUseMicro) {
            PrilavelAudioManager.Instance().MuteRecorder(
                    true, DeviceConfig.DeviceChangingCause.AUTO);

        } else if (isConference) {
            PrilavelAudioManager.Instance().MuteRecorder(
                    isMicOffOnDefault, DeviceConfig.DeviceChangingCause.AUTO);
        }

        isAudioSet = true;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventRole(final EventRole event) {
        final String eventPeerId = event.Info.GetRealId();
        // The event is the user's own when its real id is the user's real id, alone or followed by "/".
        final String myRealId = MyProfile.GetInfo().GetRealId();
        // With my id "a@b", the event id "a@b/dev" matches but "a@bc" does not, because a trailing
        // part must follow a '/'.
        final boolean isAuthenticatedPeerEvent = eventPeerId.equals(myRealId) || eventPeerId.startsWith(myRealId + "/");
        final InstanceInfo instanceData = event.Info;

        final JniParticipantRole role = event.Role;
        final JniRoleEventType type = event.EventType;
        final JniRoleInquiryAnswer answer = event.InquiryAnswer;

        switch (role) {
            case PR_LEADER:
                // Leader inquiries are accepted automatically without asking the user.
                if (type == JniRoleEventType.RET_INQUIRY) {
                    VCEngine.getManagers().getAppLogic().getJniManager().AnswerRole(eventPeerId, role,
                            JniRoleInquiryAnswer.RIA_POSITIVE
                    );
                    EventBus.getDefault().postSticky(new EventLeaderStateChange(instanceData, true));
                } else if (type == JniRoleEventType.RET_NOTIFY) {
                    EventBus.getDefault().postSticky(new EventPodiumStateChange(instanceData, instanceData.IsOnPodium()));
                }
                break;
            case PR_PODIUM:
            case PR_EQUAL:
                if (role == JniParticipantRole.PR_EQUAL) {
                    EventBus.getDefault().postSticky(new EventOnRoleDowngrade(instanceData));
                }

                if (type.equals(JniRoleEventType.RET_INQUIRY)) {
                    handleRoleRequest(instanceData);
                } else {
                    EventBus.getDefault().postSticky(new EventPodiumStateChange(instanceData, instanceData.IsOnPodium()));
                }
                break;
            case PR_REPORTER:
            case PR_COMMON:

                switch (type) {
                    case RET_INQUIRY:
                        // Podium offers are shown only when they are about this user.
                        if (isAuthenticatedPeerEvent) {
                            handleRoleOffer(instanceData);
                        }
                        break;
                    case RET_ANSWER:
                        if (answer == JniRoleInquiryAnswer.RIA_BY_PARTICIPANT) {
                            EventBus.getDefault().postSticky(new EventOnPodiumInvitationResult(
                                    instanceData, answer));
                        }

                        break;
                    case RET_NOTIFY:
                        EventBus.getDefault().postSticky(new EventLeaderStateChange(instanceData, false));
                        EventBus.getDefault().postSticky(new EventPodiumStateChange(instanceData, instanceData.IsOnPodium()));
                        break;
                }
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventInviteReceived(final EventInviteReceived event) {

        if(isReceiveCall() || isReceiveFakeCall() || isPlaceFakeCall()) {
            return; /// don't launch call UI twice
        }

        switch (event.ConferenceType) {
            case CT_PRIVATE:
            case CT_PRIVATE_DIRECTLY:
                AppLogger.d(TAG, "Get call from Jni");

                incomingCall(event.PeerId, event.StartWithAudioOnly);
                break;
            case CT_MULTISTREAM:
            case CT_INTERCOM:
                incomingConference(event.PeerId, event.ConferenceType);
                break;
            default:
                AppLogger.e(TAG, "Unsupported conference type! " + event.ConferenceType);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventDeclineNotificationCall(final EventDeclineNotificationCall event) {
        if (isReceiveFakeCall()) {
            EventMissedCallUpdated missedCallUpdated = new EventMissedCallUpdated(getInterlocutorId(), false);
            EventBus.getDefault().postSticky(missedCallUpdated);
            finishCall(false, false);
        } else if (isPlaceFakeCall()) {
            finishCall(false, false);
        } else {
            finishCall(false, false);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(final EventJoinReceived event) {
        if (isP2PToConference) {
            isAudioSet = true;
            isP2PToConference = false;
            showCallActivity(VCEngine.appInfo().getAppCtx(), false);
            notifyCallStateChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventExpandToGroup event) {
        AppLogger.i(TAG, "EventExpandToGroup");
        isP2PToConference = true;
        isAudioSet = true;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(final EventConferenceTopicUpdated event) {
        AppLogger.i(TAG, "EventConferenceTopicUpdated");
        setConferenceTopic(event.newTopic);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventHandset(final EventHandset event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void listenerPhoneState(Context context, boolean wantEvents) {
        TelephonyManager telephonyManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int events = PhoneStateListener.LISTEN_NONE;
        if (wantEvents) {
            events = PhoneStateListener.LISTEN_CALL_STATE;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(),
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }

        telephonyManager.listen(mPhoneStateListener, events);
    }

    @Override
    public boolean forgotCallFromBackground() {
        return mIsCallFromBackground.compareAndSet(true, false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventRequestInvite(final EventRequestInvite event) {

        final String peerId = event.Info.GetRealId();

        if (mAutomaticEntryToConferenceHolder.get()) {
            getJniManager().InvitePeer(peerId, false);
        } else {
            if (!App.isAppForeground()) {
                getNotificationsStorage().showConferenceRequest(
                        Call.NotificationType.ENTRY_REQUEST.ordinal(),
                        peerId,
                        -1
                );
            }

            EventBus.getDefault().postSticky(new EventConferenceEntryRequest(event.Info));
        }
    }

    @Override
    public void handleRoleRequest(final InstanceInfo instanceInfo) {
        if (!App.isAppForeground() && (instanceInfo.GetRole() == JniParticipantRole.PR_PODIUM)) {
            getNotificationsStorage().showConferenceRequest(Call.NotificationType.ROLE_REQUEST.ordinal(),
                    instanceInfo.GetRealId(),
                    instanceInfo.GetRole().ordinal());
        }
        EventBus.getDefault().postSticky(new EventConferenceChangeRoleRequest(instanceInfo));
    }

    @Override
    public void handleRoleOffer(final InstanceInfo instanceInfo) {
        if (!App.isAppForeground()) {
            getNotificationsStorage().showConferenceRequest(
                    Call.NotificationType.ROLE_INVITATION.ordinal(),
                    instanceInfo.GetRealId(),
                    instanceInfo.GetRole().ordinal());
        }
        EventBus.getDefault().postSticky(new EventConferenceRoleOffer(instanceInfo));
    }

    /**
     * Ends the call when the rejecting id matches the owner ignoring case ("Host@x" vs "host@x"),
     * or when both owner and id are empty.
     */
    private void onRejectReceived(String msgText)  {

        final String owerId = mConferenceOwnerIdHolder.get();

        if ((!TextUtils.isEmpty(owerId) && owerId.equalsIgnoreCase(msgText))
                || (TextUtils.isEmpty(owerId) && msgText.equals(""))) {
            onCallFinished();
        }
    }

    /**
     * Static and mutable: configureManager sets it to 0 on TV, for every instance, before later
     * outgoing calls read it.
     */
    private static int DELAY_FOR_OUTGOING = 3000;

    private static final int ONE_MIN_IN_SEC = 60;

    private Thread downloadPage;
    private static final boolean PRINT_RECEIVED_CONFERENCE_SETTINGS = false;

    @Override
    public void switchChatShowing(final ChatState chatState) {
        mChatStateHolder.set(chatState);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public ChatState getChatState() {
        return mChatStateHolder.get();
    }

    @Override
    public String getConferenceTopic() {
        return FSM.GetConferenceName();
    }

    @Override
    public void setConferenceTopic(final String topic) {
        mConferenceTopicHolder.set(topic);
    }

    @Override
    public String getLastConferenceOwner() {
        return mLastConferenceOwnerIdHolder.get();
    }

    @Override
    public boolean isConferenceOwner() {
        boolean result = false;
        if (isConference()) {
            final String ownerId = FSM.GetConferenceOwner();
            final String myId = MyProfile.getMyRealId();
            if ((ownerId != null) && (myId != null) && ownerId.equals(myId)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public GridLayoutParams getUserGridParams() {
        return mGridLayoutParamsHolder.get();
    }

    @Override
    public void setUserGridParams(GridLayoutParams params) {
        mGridLayoutParamsHolder.set(params);
    }

    @Override
    public boolean isShowUserGrid() {
        return mUserPanelStateHolder.get();
    }

    @Override
    public void setShowUserGridState(boolean state) {
        mUserPanelStateHolder.set(state);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public UserGridType getShowUserGridType() {
        return mUserGridTypeHolder.get();
    }

    @Override
    public void setShowUserGridType(UserGridType type) {
        mUserGridTypeHolder.set(type);
    }

    @Override
    public boolean isMinimizeUserGridAvailable() {
        return mMinimizeUserGridAvailableHolder.get();
    }

    @Override
    public void setMinimizeUserGridAvailable(boolean available) {
        mMinimizeUserGridAvailableHolder.set(available);
    }

    @Override
    public boolean isShowAddUserList() {
        return mShowAddUserListHolder.get();
    }

    @Override
    public void setShowAddUserList(boolean state) {
        mShowAddUserListHolder.set(state);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public boolean canEnterByConferenceId() {
        return VCEngine.appInfo().getAppCtx().getResources().getBoolean(R.bool.canEnterByConferenceId);
    }

    @Override
    public boolean isPublicConference() {
        return mPublicConferenceHolder.get();
    }

    @Override
    public void setPublicConference(boolean isPublic) {
        mPublicConferenceHolder.set(isPublic);
        mSendStatesToJniHelper.sendConferenceStates();
    }

    @Override
    public boolean isConferenceOwnerOnPodium() {
        return mConferenceOwnerPodiumStateHolder.get();
    }

    @Override
    public boolean isAutoselector() {
        return mAutoselectorEnabled.get();
    }

    @Override
    public void setAutoselectorEnabled(boolean b) {
        mAutoselectorEnabled.set(b);
    }

    @Override
    public boolean isAutoselectorSupported() {
        return mAutoselectorSupported.get();
    }

    @Override
    public void setAutoselectorSupported(boolean b) {
        mAutoselectorSupported.set(b);
    }

    @Override
    public void setConferenceOwnerPodiumState(boolean state) {
        mConferenceOwnerPodiumStateHolder.set(state);
    }

    private void log(String msg) {
        AppLogger.i(TAG, msg);
    }

    private static boolean isMultiStreamCall(JniConferenceType conferenceType) {
        return (conferenceType == JniConferenceType.CT_MULTISTREAM) ||
                (conferenceType == JniConferenceType.CT_INTERCOM);
    }

    /**
     * Loads ringtone, vibration and notification-sound choices from default preferences into
     * RingtoneStorage; each missing value counts as "0". Integer.parseInt throws
     * NumberFormatException on a non-numeric stored string.
     */
    public static void setupCallAndNotificationSounds(final Context c) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);

        // Get setting values
        Integer ringtonePlace = Integer.parseInt(sp.getString(
                c.getString(R.string.pr_list_ringtone_key_), "0"));
        String vibroMode = sp.getString(
                c.getString(R.string.pr_list_vibration_mode_key_), "0");
        String vibroModeNotifications = sp.getString(
                c.getString(R.string.pr_list_vibration_mode_key_notification), "0");

        RingtoneStorage.getInstance().setRingtoneType(ringtonePlace);
        RingtoneStorage.getInstance().setVibrationMode(Integer.parseInt(vibroMode));
        RingtoneStorage.getInstance().setNotificationVibrationMode(Integer.parseInt(vibroModeNotifications));

        //Get notification sound
        Integer notificationSoundPlace = Integer.parseInt(sp.getString(
                c.getString(R.string.pr_list_notification_sound_key_), "0"));
        RingtoneStorage.getInstance().setNotificationSound(notificationSoundPlace);

        // Non-default ringtone or notification sound: provide the default sound files
        if(ringtonePlace > 1)
            AppRingtoneProvider.getInstance().provideDefaultMelodies();

        if(notificationSoundPlace > 1)
            AppRingtoneProvider.getInstance().provideDefaultNotificationSounds();
    }


    @Override
    public void configureManager() {
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            DELAY_FOR_OUTGOING = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!VCEngine.getConfig().isPlayMarketRelease) {
            AppLogger.i(TAG, "Finalize");
        }
        super.finalize();
    }

    @Override
    public void startManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stopManager() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEventJoinUrlUpdated(final EventJoinUrlUpdated event) {
        setJoinUrl(event.URL);
    }

    private void hideNotificationIfAppIsNotForeground()
    {
        if (!OsVersionInfo.hasLolliPop()) {
            return;
        }

        if (ScreenCapturePresenter.getInstance().isIdle()) {
            return;
        }

        ScreenCapturePresenter.getInstance().closeSession();
    }

    /**
     * Set by the cause event so the following delete event does not record the call a second time.
     */
    private boolean conferenceDeletedWithCause = false;
    /**
     * Set by the timeout runnable; it picks the reject cause in finishCall and TERMINATED_BY_EXPIR
     * in onEventConferenceDeleted.
     */
    private boolean callRejectedByTimeout = false;

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEventConferenceDeletedWithCause(final EventConferenceDeletedWithCause event) {

        addCall(TerminationCause.FromInt(event.getCause()));
        conferenceDeletedWithCause = true;
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEventConferenceDeleted(final EventConferenceDeleted event) {

        PrilavelAudioManager.Instance().StopAudioSession();
        onCallFinished();

        EventBus.getDefault().post(new EventUpdatePeerStatusInNavigationMenu());
        EventBus.getDefault().post(new EventHangUp());


        if (!conferenceDeletedWithCause) {
            addCall(callRejectedByTimeout
                    ? TerminationCause.TERMINATED_BY_EXPIR
                    : TerminationCause.TERMINATED_BY_REJECT);
        }

        callRejectedByTimeout = false;
        conferenceDeletedWithCause = false;
    }

    /**
     * Reads only the most recent call from native history; a non-null result must hold at least
     * one entry. A local miss shows a notification unless the cause is a reject, and the entry is
     * always posted sticky.
     */
    private void addCall(TerminationCause terminationCause) {
        CallInfoJni[] calls = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(
                RecentContactsManager.READ_TYPE_ALL,
                1);

        if (calls != null) {
            CallInfoJni call = calls[0];

            // Show java notification if missed call
            if (callIsLocalMissed(call, terminationCause)) {
                if (terminationCause != TerminationCause.TERMINATED_BY_REJECT) {
                    getNotificationsStorage().showCallMissedNotification(
                            call.getPeerId(),
                            !call.isP2P(),
                            call.getIdFull(),
                            call.getM_conferenceName());
                }
            }

            EventBus.getDefault().postSticky(new EventCallAdded(call, terminationCause));
        }
    }

    private boolean callIsLocalMissed(CallInfoJni call, TerminationCause terminationCause) {
        // A missed direction counts unless another party's rejection ended the call.
        return call.getDirection() == CallInfoJni.DIRECTION_MISS
                && terminationCause != TerminationCause.TERMINATED_BY_ANOTHER_REJECT;
    }

    /**
     * The TV screen starts in a new task with CONFERENCE as its call type.
     */
    private void startTvConference(final Context ctx) {
        Intent i = new Intent(ctx, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.TV_CALL));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(CustomIntent.CALL_TYPE_EXTRA, CallState.CONFERENCE);
        ctx.startActivity(i);
    }

    /**
     * Set by the expand-to-group event and cleared by the join event that follows; while true,
     * finishing paths keep the audio flag.
     */
    private boolean isP2PToConference = false;

    private String mJoinUrl;

    /**
     * Null until the first successful join result stores it.
     */
    private BitSet mCMRFlags;

    /**
     * Marks the mic as already set for this call; it is cleared on finish unless a P2P-to-group
     * expansion is in progress.
     */
    private boolean isAudioSet = false;

    private INotificationsStorage getNotificationsStorage() {
        return VCEngine.getManagers().getData().getNotificationsStorage();
    }

    private void setJoinUrl(String url) {
        mJoinUrl = url;
    }

    @Override
    public BitSet getCMRFlags() {
        return mCMRFlags;
    }

    @Override
    public String getJoinUrl() {
        return mJoinUrl;
    }

}
