/*
 * Posts and cancels the SDK's notifications through NotifyHelper, keyed by the fixed ids of
 * NotifyType. Chat notifications are the only ones tracked locally: mChats maps each conversation
 * id, which is also the notification tag, to its holder, so chats can be cancelled one at a time
 * or all together. startManager and stopManager toggle mRunning, which gates the app-state row,
 * and stopping also wipes every notification. getActions builds the notification buttons from
 * PendingIntents aimed at a receiver or a service.
 */
package com.vc.data.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.gui.logic.AvatarHelper;
import com.vc.gui.notification.factory.AppNotificationFactory;
import com.vc.gui.notification.util.IntentBuilder;
import com.vc.interfaces.INotificationsStorage;
import com.vc.model.NotifyHelper;
import com.vc.model.VCEngine;
import com.vc.receivers.RunTimeReceiver;
import com.vc.service.NotificationActionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's notifications: the app-state row, chats (one per conversation, messaging style),
 * missed calls, conference requests, and the buttons they carry.
 */
public class NotificationsStorage implements INotificationsStorage {

    /** Kinds of notifications, each with its own id. */
    public enum NotifyType {
        /**
         * The ids 201 to 206 are distinct, so posting one kind replaces only its own notification.
         * Chat notifications are also tagged with the conversation id, which keeps separate
         * conversations apart.
         */
        APP_STATE(201), INCOMING_CALL(202), MISSED_CALL(203), CHAT(204), PEER_ADDED(205), CONFERENCE_REQUEST(206);

        public final int id;

        NotifyType(int id) {
            this.id = id;
        }
    }

    /**
     * Extra key under which conferenceAction stores the action string for RunTimeReceiver.
     */
    private static final String CONFERENCE_ACTION_KEY = "CONFERENCE_ACTION_KEY";

    /**
     * Every access synchronizes on the map itself. The key is the conversation id that also serves
     * as the notification tag.
     */
    private final Map<String, NotifyHelper.NotifyEventHolder> mChats = new HashMap<>();
    /**
     * Not synchronized. A decrease is clamped at zero, so 0 stays 0.
     */
    private int mUnreadCount;
    /**
     * Set by startManager and cleared by stopManager. updateAppStateNotify shows the row only
     * while this is true.
     */
    private boolean mRunning;

    /** The picture of a peer for its notification: its avatar or a letter avatar. */
    public static Bitmap getPeerNotifyBigIcon(String peerId) {
        final Bitmap avatar = AvatarHelper.getUserAvatar(peerId);
        // With no stored avatar, a letter avatar is drawn from the id. A null id is replaced by an
        // empty string before drawing.
        return avatar != null ? avatar : AvatarHelper.drawTextAvatar(peerId == null ? "" : peerId);
    }

    private static Context ctx() {
        // The context is fetched from the engine's app info on every call rather than held in a
        // field.
        return VCEngine.appInfo().getAppCtx();
    }

    @Override
    public void configureManager() {
    }

    @Override
    public void startManager() {
        mRunning = true;
    }

    @Override
    public void stopManager() {
        // Clears the flag first, so a later updateAppStateNotify removes the row instead of
        // reposting it. clearAll then cancels every notification and resets the counter.
        mRunning = false;
        clearAll();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void startChatNotificationChange(Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle> pair,
                                            String conversationId, String peerName, String roomName, String RTCHash, long timeStamp) {
        final NotifyHelper.NotifyEventHolder holder = pair.first;
        // The style and timestamp are applied before the holder is stored, so mChats keeps the
        // configured holder. A later message in the same conversation overwrites the stored holder
        // and reposts under the same tag.
        holder.builder.setStyle(pair.second).setWhen(timeStamp).setShowWhen(true);
        synchronized (mChats) {
            mChats.put(conversationId, holder);
        }
        NotifyHelper.getInstance().notifyWithTag(conversationId, holder);
    }

    @Override
    public void clearNotify(NotifyType notifyType) {
        // CHAT cancels each tracked conversation by its tag and id, then empties the map. Every
        // other kind is cancelled by its fixed id alone.
        if (notifyType == NotifyType.CHAT) {
            synchronized (mChats) {
                for (Map.Entry<String, NotifyHelper.NotifyEventHolder> e : mChats.entrySet()) {
                    NotifyHelper.getInstance().cancelNotificationWithTag(e.getKey(), e.getValue().id);
                }
                mChats.clear();
            }
        } else {
            NotifyHelper.getInstance().cancelNotification(notifyType.id);
        }
    }

    @Override
    public void clearAll() {
        // The map is emptied without cancelling by tag, because cancelAll below drops every
        // notification anyway.
        synchronized (mChats) {
            mChats.clear();
        }
        mUnreadCount = 0;
        NotifyHelper.getInstance().cancelAll();
    }

    @Override
    public void stopAppStateNotify() {
        NotifyHelper.getInstance().cancelNotification(NotifyType.APP_STATE.id);
    }

    /** Shows the app-state row when the user asked for it in the settings, else removes it. */
    @Override
    public void updateAppStateNotify() {
        // The preference is read fresh on each call. While the manager is stopped, the row is
        // removed even when the setting is on.
        if (!mRunning || !new PreferencesManager(ctx()).isShowAppStatus()) {
            stopAppStateNotify();
            return;
        }
        NotifyHelper.getInstance().notify(new NotifyHelper.NotifyEventHolder(NotifyType.APP_STATE.id,
                AppNotificationFactory.getInstance().buildAppStateNotification()));
    }

    @Override
    public void shortcutCountUpdate(boolean isIncrease) {
        // Example: a count of 2 with false gives 1; a count of 0 with false stays 0.
        mUnreadCount = isIncrease ? mUnreadCount + 1 : Math.max(0, mUnreadCount - 1);
    }

    @Override
    public void showConferenceRequest(int userRole, String confName, int confId) {
        final NotificationCompat.Builder builder = AppNotificationFactory.getInstance()
                .buildConferenceNotification(confName, false);
        // Posted under the fixed CONFERENCE_REQUEST id, so a newer request replaces the one
        // already shown.
        NotifyHelper.getInstance().notify(new NotifyHelper.NotifyEventHolder(NotifyType.CONFERENCE_REQUEST.id, builder));
    }

    @Override
    public void clearPeerAddedNotify() {
        NotifyHelper.getInstance().cancelNotification(NotifyType.PEER_ADDED.id);
    }

    @Override
    public void removeNotification(String tag, boolean isPushwooshIsRemove) {
        final NotifyHelper.NotifyEventHolder holder;
        synchronized (mChats) {
            // Removed under the lock and cancelled outside it. A tag that is not tracked does
            // nothing.
            holder = mChats.remove(tag);
        }
        if (holder != null) {
            NotifyHelper.getInstance().cancelNotificationWithTag(tag, holder.id);
        }
    }

    @Override
    public void onNotificationRemoved(String title, boolean isPushwooshIsRemove) {
        synchronized (mChats) {
            // Only forgets the tracked holder. The title argument matches an entry only when it
            // equals a conversation id.
            mChats.remove(title);
        }
    }

    @Override
    public boolean shortcutShowMessages() {
        return mUnreadCount > 0;
    }

    @Override
    public void shortcutForNotificationCreated(String conversationId, Person person, Intent intent) {
        // Each shortcut created for a notification counts as one more unread item.
        shortcutCountUpdate(true);
    }

    /**
     * Buttons of a notification: reject for an incoming call, end for the current call or
     * conference, reply and mark-as-read for a chat; none for the app-state row.
     */
    @Override
    public List<NotificationCompat.Action> getActions(String fromCall, String conversationId, int notifyId,
                                                      String groupName, String... callsByPhoneMass) {
        final List<NotificationCompat.Action> actions = new ArrayList<>();
        final Context ctx = ctx();
        // The switch is on a string, so a null fromCall throws NullPointerException. Any other
        // unmatched kind yields an empty list.
        switch (fromCall) {
            case "notification_type_incoming_call":
                // Request codes 1 and 2 keep the reject and end-call intents distinct. Both target
                // the same receiver and differ only in an extra, which PendingIntent matching
                // ignores.
                actions.add(new NotificationCompat.Action.Builder(0, ctx.getString(R.string.call_decline),
                        conferenceAction(ctx, "action_reject", 1)).build());
                break;
            case "NOTIFICATION_ACTION_TYPE_CALL":
            case "NOTIFICATION_ACTION_TYPE_CONFERENCE":
                actions.add(new NotificationCompat.Action.Builder(0, ctx.getString(R.string.call_hangup),
                        conferenceAction(ctx, "ACTION_END_CONFERENCE", 2)).build());
                break;
            case "notification_type_chat":
                final Intent reply = new Intent(ctx, NotificationActionService.class)
                        .setAction(CustomIntent.ACTION_CHAT_REPLY).putExtra(CustomIntent.EXTRA_ID, conversationId);
                // Mutable so the system can fill in the reply typed through RemoteInput. Request
                // code notifyId keeps the intents of different notifications apart.
                final PendingIntent replyIntent = PendingIntent.getService(ctx, notifyId, reply,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                actions.add(new NotificationCompat.Action.Builder(0, ctx.getString(R.string.msg_send), replyIntent)
                        .addRemoteInput(new RemoteInput.Builder(CustomIntent.KEY_TEXT_REPLY).build()).build());
                final Intent read = new Intent(ctx, NotificationActionService.class)
                        .setAction(CustomIntent.ACTION_CHAT_MARK_AS_READ).putExtra(CustomIntent.EXTRA_ID, conversationId);
                // Request code notifyId + 1 keeps the mark-as-read intent apart from the same
                // notification's reply intent. For example, a notifyId of 500 uses 500 for reply
                // and 501 for read.
                actions.add(new NotificationCompat.Action.Builder(0, ctx.getString(R.string.chat_mark_as_read),
                        PendingIntent.getService(ctx, notifyId + 1, read, IntentBuilder.FLAG_UPDATE_CURRENT)).build());
                break;
            default:
                break;
        }
        return actions;
    }

    private static PendingIntent conferenceAction(Context ctx, String action, int requestCode) {
        // The action string travels as an extra, not as the intent's action.
        final Intent intent = new Intent(ctx, RunTimeReceiver.class).putExtra(CONFERENCE_ACTION_KEY, action);
        return PendingIntent.getBroadcast(ctx, requestCode, intent, IntentBuilder.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void showCallMissedNotification(String from, boolean videoCall, String conversationId, String peerName) {
        final Context ctx = ctx();
        // The channel id is the enum name. The text falls back from peerName to the raw id when
        // the name is null or empty, and a tap dismisses the notification.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NotifyType.MISSED_CALL.name())
                .setSmallIcon(R.drawable.ic_missed_call)
                .setContentTitle(ctx.getString(R.string.missed_call))
                .setContentText(peerName != null && !peerName.isEmpty() ? peerName : from)
                .setLargeIcon(getPeerNotifyBigIcon(from))
                .setAutoCancel(true);
        // The fixed MISSED_CALL id means a new missed call replaces the previous one.
        NotifyHelper.getInstance().notify(new NotifyHelper.NotifyEventHolder(NotifyType.MISSED_CALL.id, builder));
    }

    /** Whether one of the app's screens is in the foreground. */
    @Override
    public boolean checkAppIsVisible() {
        return App.isAppForeground();
    }
}
