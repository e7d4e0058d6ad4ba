/*
 * Builds and tracks chat message notifications grouped under NOTIFICATION_GROUP_CHATS_AND_CALLS,
 * plus the group summary shown above them. It works on the maps owned by NotificationsHolder. The
 * first message of a chat posts a new notification tagged with the chat id and stores its holder
 * and MessagingStyle. Later messages for a tracked chat go to the engine's notifications storage,
 * which changes the existing notification. A summary is posted once more than one chat or call
 * entry is tracked, and onNotificationRemoved cancels it when both maps are empty. Message ids
 * recorded as canceled in shared preferences are skipped.
 */
package com.vc.data.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.prilavel.media.R;
import com.vc.data.chat.ChatIntentData;
import com.vc.events.CustomIntent;
import com.vc.gui.logic.AvatarHelper;
import com.vc.gui.views.AvatarView;
import com.vc.interfaces.INotificationsStorage;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.ActivitySwitcher;
import com.vc.model.NotifyHelper;
import com.vc.model.VCEngine;
import com.vc.service.NotificationActionService;
import com.vc.utils.ChatUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineNotificationStorage extends ContextWrapper {

    /**
     * Built by the first getInstance call; later calls ignore their Context and return this
     * instance.
     */
    private static OfflineNotificationStorage instance;
    private final NotifyHelper notifyHelper;
    private final Context appContext;
    /**
     * Captured once at construction, so these are the holder's live maps;
     * NotificationsHolder.clear() empties them in place and keeps the link.
     */
    private final Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>> missedChats;
    private final Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>> missedCallsNotifications;

    public static OfflineNotificationStorage getInstance(Context base) {
        if (instance == null) {
            instance = new OfflineNotificationStorage(base);
        }
        return instance;
    }

    public OfflineNotificationStorage(Context context) {
        super(context);
        notifyHelper = NotifyHelper.getInstance();
        appContext = VCEngine.appInfo().getAppCtx();
        missedChats = getNotificationsHolder().getMissedChats();
        missedCallsNotifications = getNotificationsHolder().getMissedCallsNotifications();
    }

    public void showChatMessageNotification(String data, boolean isPeer, final String chatId, final String senderName, final String messageId, final String messageText, long messageTime) {
        // Canceled ids are kept per chat: the preference key is the chat id and the value is a set
        // of message ids. An unknown chat gives an empty set, so nothing is skipped.
        final Set<String> canceledNotificationsIds = getSharedPreferences("canceled_notification_messages_ids", MODE_PRIVATE).getStringSet(chatId, new HashSet<>());
        if (canceledNotificationsIds.contains(messageId)) {
            return;
        }

        final INotificationsStorage notificationsStorage = VCEngine.getManagers().getData().getNotificationsStorage();
        final Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle> messageData = missedChats.get(chatId);
        // A stored entry means this chat already has a tracked notification, so the message goes
        // to the storage to change it; isPeer, data and senderName are not passed on.
        if (messageData != null) {
            notificationsStorage.startChatNotificationChange(messageData, chatId, "", messageId, messageText, messageTime);
        } else {
            String message = messageText;
            // Null or empty text stays as it is; only non-empty text goes through
            // ChatUtils.makeNotificationString.
            if (message != null && !message.isEmpty()) {
                message = ChatUtils.makeNotificationString(message);
            }

            final Intent chatIntent = new Intent(appContext, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The content intent carries the chat id, peer flag and data as ChatIntentData for the
            // main activity.
            chatIntent.putExtra(CustomIntent.EXTRA_CHAT_INTENT, new ChatIntentData(chatId, isPeer, data));

            final Bitmap bitmap;
            // Group chats get an avatar built from the chat id, while peer chats use data as the
            // user id. Either path gives null when its id is null or empty.
            if (!isPeer) {
                bitmap = getMultiChatAvatar(chatId);
            } else {
                bitmap = getPeerNotifyBigIcon(data);
            }

            // Delete intent: NotificationActionService receives the missed chat clear action with
            // the chat id.
            final Intent intent = new Intent(appContext, NotificationActionService.class);
            intent.setAction(CustomIntent.ACTION_MISSED_CHAT_NOTIFICATION_CLEAR);
            intent.putExtra(CustomIntent.EXTRA_ID, chatId);

            // From Android 10 (Q) on, the title and sender fields are left empty; the sender
            // appears through the MessagingStyle person and the conversation shortcut instead.
            final boolean isAndroid10 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            // The generated id is also passed to getActions, so the reply intent carries this
            // notification's id.
            final int notificationId = notifyHelper.generateNotificationId();
            final NotifyHelper.NotifyEventHolder notificationHolder = notifyHelper.createNotification(
                    notificationId,
                    chatIntent,
                    intent,
                    getIconId(StatusBarResources.StatusBarResource.MSG),
                    getBigIconId(StatusBarResources.StatusBarResource.MSG),
                    bitmap,
                    "",
                    isAndroid10 ? "" : senderName,
                    message,
                    false,
                    false,
                    false,
                    0,
                    0,
                    isAndroid10 ? "" : senderName,
                    null,
                    getActions("action_mesage", notificationId, chatId),
                    0,
                    3
            );

            // A null bitmap leaves the person without an icon.
            final Person senderPerson = new Person.Builder()
                    .setName(senderName)
                    .setIcon(bitmap != null ? IconCompat.createWithBitmap(bitmap) : null)
                    .build();

            final NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(senderPerson);
            messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(message, System.currentTimeMillis(), senderPerson));
            // The style was created just above with a single message, so index 0 is that message;
            // its extras carry the message id.
            messagingStyle.getMessages().get(0).getExtras().putString("NOTIFICATION_MESSAGE_ID", messageId);
            notificationHolder.builder.setStyle(messagingStyle);

            // The shortcut id equals the chat id, linking the notification to the shortcut the
            // storage sets up for this chat.
            if (isAndroid10) {
                notificationsStorage.shortcutForNotificationCreated(chatId, senderPerson, intent);
                notificationHolder.builder.setShortcutId(chatId);
            }

            notificationHolder.builder.setGroup("NOTIFICATION_GROUP_CHATS_AND_CALLS");
            notificationHolder.builder.setWhen(messageTime);

            //remember info about missed chat message
            missedChats.put(chatId, new Pair<>(notificationHolder, messagingStyle));

            // Posted with the chat id as tag, which NotificationsHolder reads back as the map key
            // when it is rebuilt from active notifications.
            notifyHelper.notifyWithTag(chatId, notificationHolder);
            // Runs after the put, so the new chat is counted: with one call entry tracked, a first
            // chat makes the total 2 and the summary is posted.
            initGroupSummaryIfNeed();
        }
    }

    private void initGroupSummaryIfNeed() {
        // Needs at least two tracked entries: one chat alone gives 1 + 0 = 1 and no summary; a
        // second chat gives 2 and posts it. Once the holder keeps a summary, this is skipped.
        if (getNotificationsHolder().getSummaryNotification() == null && (missedChats.size() + missedCallsNotifications.size()) > 1) {
            final Intent summaryIntent = new Intent(appContext, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
            // NEW_TASK is needed to start an activity from a non-activity context;
            // REORDER_TO_FRONT brings an existing main activity forward.
            summaryIntent.setFlags(summaryIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            NotifyHelper.NotifyEventHolder summaryNotification = notifyHelper.createNotification(summaryIntent, null,
                    getIconId(StatusBarResources.StatusBarResource.ONLINE),
                    getBigIconId(StatusBarResources.StatusBarResource.ONLINE),
                    null,
                    getString(R.string.app_name),
                    getString(R.string.app_name),
                    getString(R.string.app_name),
                    false, false, false,
                    null, 0, 0, null, null, null, 3,
                    16);
            summaryNotification.builder.setGroup("NOTIFICATION_GROUP_CHATS_AND_CALLS");
            summaryNotification.builder.setGroupSummary(true);

            getNotificationsHolder().setSummaryNotification(summaryNotification);
            notifyHelper.notify(summaryNotification);
        }
    }

    private void hideGroupSummaryIfNeed() {
        final NotifyHelper.NotifyEventHolder summaryNotification = getNotificationsHolder().getSummaryNotification();
        // Cancelled only when both maps are empty; removing one of two chats leaves the summary
        // showing over the remaining entry.
        if (summaryNotification != null && missedChats.isEmpty() && missedCallsNotifications.isEmpty()) {
            notifyHelper.cancelNotification(summaryNotification.id);
            getNotificationsHolder().setSummaryNotification(null);
        }
    }

    /**
     * identifier is the map key, the chat id for chats and the call key otherwise; removing a key
     * that is absent changes nothing.
     */
    public void onNotificationRemoved(final String identifier, final boolean isChatNotification) {
        if (isChatNotification) {
            missedChats.remove(identifier);
        } else {
            missedCallsNotifications.remove(identifier);
        }

        hideGroupSummaryIfNeed();
    }

    private Bitmap getPeerNotifyBigIcon(String idUser) {
        if (idUser != null && !idUser.isEmpty()) {
            return AvatarHelper.getUserAvatar(idUser);
        }
        return null;
    }

    private Bitmap getMultiChatAvatar(String idChat) {
        if (idChat != null && !idChat.isEmpty()) {
            final float dimen = appContext.getResources().getDimension(R.dimen.avatar_size);
            return AvatarHelper.getMultiAvatarForGroupChat(idChat, (int) dimen, AvatarView.AvatarType.CHAT);
        }
        return null;
    }

    /**
     * Only the action_mesage type produces an action; any other type gives an empty list. The
     * first param is taken as the chat id, or an empty string if none is given.
     */
    public List<NotificationCompat.Action> getActions(String notificationId, int id, String... param) {
        final List<NotificationCompat.Action> actions = new ArrayList<>();

        if (notificationId.equals("action_mesage")) {
            final String idChat = param.length > 0 ? param[0] : "";

            final Intent intent = new Intent(appContext, NotificationActionService.class);
            intent.setAction(CustomIntent.ACTION_CHAT_REPLY);
            intent.putExtra(CustomIntent.EXTRA_ID, idChat);
            intent.putExtra(CustomIntent.EXTRA_NOTIFICATION_ID, id);
            String replyLabel = getResources().getString(R.string.btn_reply);
            RemoteInput remoteInput = new RemoteInput.Builder(CustomIntent.KEY_TEXT_REPLY)
                    .setLabel(replyLabel)
                    .build();

            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // From Android 12 (S), a PendingIntent must state its mutability; FLAG_MUTABLE lets
            // the system add the RemoteInput reply text. It replaces FLAG_UPDATE_CURRENT instead
            // of being combined with it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_MUTABLE;
            }

            // The current time cast to int is the request code, so each call gets its own
            // PendingIntent instead of reusing an earlier one with the same intent.
            final PendingIntent pendingIntent = PendingIntent.getService(appContext, (int) System.currentTimeMillis(), intent, flags);
            final NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                    R.drawable.ic_action_btn_chat, getResources().getString(R.string.btn_reply), pendingIntent)
                    .addRemoteInput(remoteInput)
                    .build();

            actions.add(action);
        }
        return actions;
    }

    private NotificationsHolder getNotificationsHolder() {
        return NotificationsHolder.getInstance();
    }

    /**
     * Small and big icon ids both come from the GUI helper's status bar resources for the given
     * resource kind.
     */
    private int getIconId(StatusBarResources.StatusBarResource statusBarResource) {
        return VCEngine.appInfo().getGuiHelper().getStatusBarResources().getIconId(statusBarResource);
    }

    private int getBigIconId(StatusBarResources.StatusBarResource statusBarResource) {
        return VCEngine.appInfo().getGuiHelper().getStatusBarResources().getBigIconId(statusBarResource);
    }
}
