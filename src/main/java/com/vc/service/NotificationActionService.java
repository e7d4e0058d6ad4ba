/*
 * Handles actions chosen in the app's notifications, one intent at a time on the IntentService
 * worker thread. onHandleIntent branches on the intent action: it clears stored notification
 * state, answers chat notifications by replying or marking messages read, and accepts or rejects
 * conference requests through the native manager. A chat reply made while the app is neither
 * visible nor in the foreground first posts an app start event, then queues the reply on the
 * engine executor and closes the app after sending. Each intent, including one with no action or
 * an unknown action, ends with a sticky event that carries its action.
 */
package com.vc.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.vc.app.App;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleInquiryAnswer;
import com.vc.data.enums.RejectCause;
import com.vc.data.notification.OfflineNotificationStorage;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventNotificationStateChanged;
import com.vc.events.EventStartAppStateChange;
import com.vc.events.EventUnreadChatUpdated;
import com.vc.events.system.EventCloseApp;
import com.vc.gui.activities.call.Call;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.listeners.PhoneStateChangeHandler;
import com.vc.model.FutureExecutor;
import com.vc.model.NotifyHelper;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles actions triggered from notifications.
 */

public class NotificationActionService extends IntentService {

    private static final String TAG = "NotificationActionService";
    /**
     * Matches the number of recent chat items markAsRead marks as read when the chat is in the
     * NEW_CHAT state.
     */
    private static final int NOTIFICATION_MAX_MESSAGE_COUNT = 6;

    public NotificationActionService() {
        super(TAG);
    }

    @SuppressWarnings("unused")
    public NotificationActionService(String name) {
        super(name);
        AppLogger.d(TAG, "name = " + name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.d(TAG, "onHandleIntent. clear notifications");
        String action = intent.getAction();
        if (action == null) {
            AppLogger.e(TAG, "onHandleIntent. No action");
        } else if (action.equals(CustomIntent.ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW)) {
            VCEngine.getManagers().getData().getNotificationsStorage().clearPeerAddedNotify();

        } else if (action.equals(CustomIntent.ACTION_CLEAR_OVERLAY_PERMISSION_NOTIFICATION_ROW)) {
            new PreferencesManager(getApplicationContext()).setAboveOtherAppsNotificationsHasBeenRemoved(true);

        } else if (action.equals(CustomIntent.ACTION_MISSED_CALL_NOTIFICATION_CLEAR)) {
            String peer = intent.getStringExtra(CustomIntent.EXTRA_ID);
            clearNotification(peer, false);

        } else if (action.equals(CustomIntent.ACTION_MISSED_CHAT_NOTIFICATION_CLEAR)) {
            String peer = intent.getStringExtra(CustomIntent.EXTRA_ID);
            clearNotification(peer, true);

        } else if (action.equals(CustomIntent.ACTION_CHAT_REPLY)) {
            boolean isAppVisible = VCEngine.getManagers().getData().getNotificationsStorage().checkAppIsVisible();
            // With the app in the background, the reply is not sent here; it is queued on the
            // executor after the start event, and closeAppAfterSend true shuts the app again
            // afterwards.
            if (!isAppVisible && !App.isAppForeground()) {
                PhoneStateChangeHandler.getInstance();
                EventBus.getDefault().post(new EventStartAppStateChange(true));
                VCEngine.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(() -> reply(intent, true)));

            } else {
                reply(intent, false);
            }

        } else if (action.equals(CustomIntent.ACTION_CHAT_MARK_AS_READ)) {
            markAsRead(intent);
        } else if (action.equals(CustomIntent.ACTION_REJECT_REQUEST)) {
            String peerID = intent.getStringExtra(CustomIntent.EXTRA_PEER_ID);
            int notifyID = intent.getIntExtra(CustomIntent.EXTRA_ID, -1);
            // A missing type defaults to 0, the first NotificationType constant; a value outside
            // the enum range throws ArrayIndexOutOfBoundsException from values().
            int notificationType = intent.getIntExtra(CustomIntent.REQUEST_TYPE, 0);
            int role = intent.getIntExtra(CustomIntent.REQUEST_ROLE, -1);
            handleRequest(peerID, Call.NotificationType.values()[notificationType], false, role);
            // -1 is the default when no notification id was sent, in which case nothing is
            // cancelled.
            if (notifyID != -1) {
                NotifyHelper.getInstance().cancelNotification(notifyID);
            }

        } else if (action.equals(CustomIntent.ACTION_ACCEPT_REQUEST)) {
            String peerID = intent.getStringExtra(CustomIntent.EXTRA_PEER_ID);
            int notificationType = intent.getIntExtra(CustomIntent.REQUEST_TYPE, 0);
            int notifyID = intent.getIntExtra(CustomIntent.EXTRA_ID, -1);
            int role = intent.getIntExtra(CustomIntent.REQUEST_ROLE, -1);
            handleRequest(peerID, Call.NotificationType.values()[notificationType], true, role);
            if (notifyID != -1) {
                NotifyHelper.getInstance().cancelNotification(notifyID);
            }
        }
        // Posted as sticky, so a subscriber that registers later still gets the last action
        // handled.
        EventBus.getDefault().postSticky(new EventNotificationStateChanged(action));
    }

    private void clearNotification(String peerId, boolean isMessage) {
        AppLogger.i(TAG, "clearNotification " + peerId + ", is chat - " + isMessage);
        // Both the in-memory storage and the offline storage are updated so that the two stay in
        // agreement.
        VCEngine.getManagers().getData().getNotificationsStorage().onNotificationRemoved(peerId, isMessage);
        OfflineNotificationStorage.getInstance(VCEngine.appInfo().getAppCtx()).onNotificationRemoved(peerId, isMessage);
    }

    public void reply(Intent intent, boolean closeAppAfterSend) {
        // Returns null when the intent has no reply text from the notification input, in which
        // case nothing is sent.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput == null) {
            return;
        }

        String replyMessage = remoteInput.getString(CustomIntent.KEY_TEXT_REPLY);
        String peerId = intent.getStringExtra(CustomIntent.EXTRA_ID);
        if (replyMessage == null || replyMessage.isEmpty() || peerId == null || peerId.isEmpty()) {
            return;
        }

        // Any peer id that ChatManagerHelper does not treat as a peer-to-peer chat is sent as a
        // group message.
        boolean isGroupChat = !ChatManagerHelper.isP2PChat(peerId);
        //Send reply
        ChatManagerHelper.getMessageSender().sendTxtMessage(peerId, replyMessage, isGroupChat);
        if (closeAppAfterSend) {
            EventBus.getDefault().post(new EventCloseApp(false));
        }
    }

    public void markAsRead(Intent intent) {
        String pageId = intent.getStringExtra(CustomIntent.EXTRA_ID);
        // In the NEW_CHAT state the page id is mapped to a chat peer, falling back to the page id
        // when no peer is found, and only the last six items are marked; otherwise the whole page
        // is marked done in one call.
        if (JniChatManager.getChatState() == JniChatManager.ChatState.NEW_CHAT) {
            String peerId = JniChatManager.GetInstance().PeerIdChat(pageId);
            if (peerId == null || peerId.isEmpty()) {
                peerId = pageId;
            }

            for (JniChatItem chatItem : JniChatManager.GetInstance().GetLastItems(peerId, NOTIFICATION_MAX_MESSAGE_COUNT)) {
                JniChatManager.GetInstance().ChangeReadMarker(peerId, chatItem.id);
            }
        } else {
            JniChatManager.GetInstance().SetReadDoneForPageId(pageId);
            EventBus.getDefault().post(new EventUnreadChatUpdated(pageId, pageId, true));
        }
        VCEngine.getManagers().getData().getNotificationsStorage().removeNotification(pageId, true);

        // Posted in both chat states, after the notification entry is removed.
        EventBus.getDefault().post(new EventCloseApp(false));
    }

    /**
     * Static so it can be called without a service instance; types not matched below are ignored.
     */
    public static void handleRequest(String peerId, Call.NotificationType type, boolean isAccept, int role) {
        switch (type) {
            case RECORD_REQUEST:
                if (isAccept) {
                    VCEngine.getManagers().getAppLogic().getJniManager().AcceptRecordRequest(peerId);

                } else {
                    VCEngine.getManagers().getAppLogic().getJniManager().RejectRecordRequest(peerId);
                }
                break;
            case ROLE_INVITATION:
            case ROLE_REQUEST:
                JniParticipantRole participantRole = JniParticipantRole.FromInt(role);
                // A rejection is sent as RIA_PARTICIPANT_ABSENT, not as a distinct negative
                // answer, for both role invitations and role requests.
                JniRoleInquiryAnswer roleInquiryAnswer = isAccept ? JniRoleInquiryAnswer.RIA_POSITIVE :
                        JniRoleInquiryAnswer.RIA_PARTICIPANT_ABSENT;
                VCEngine.getManagers().getAppLogic().getJniManager().AnswerRole(peerId, participantRole, roleInquiryAnswer);
                break;
            case ENTRY_REQUEST:
                if (isAccept) {
                    // Accepting an entry request invites the peer with false as the second
                    // argument; a rejection names REJECTED_BY_PARTICIPANT as the cause.
                    VCEngine.getManagers().getAppLogic().getJniManager().InvitePeer(peerId, false);
                } else {
                    VCEngine.getManagers().getAppLogic().getJniManager().RejectPeer(peerId,
                            RejectCause.REJECTED_BY_PARTICIPANT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.d(TAG, "onDestroy");
    }
}
