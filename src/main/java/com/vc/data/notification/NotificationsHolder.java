/*
 * Lazily created singleton holding the state of chat, missed-call and group summary notifications.
 * On construction it reads this app's active status bar notifications and rebuilds builders for
 * them, so notifications still on screen when the holder is created are tracked again. Each
 * rebuilt builder is switched to channel 158 before it is stored. OfflineNotificationStorage keeps
 * the two maps by reference and changes them, so clear() empties them for it too. Nothing in this
 * class fills the missed-calls map; only callers add to it.
 */
package com.vc.data.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.vc.model.NotifyHelper;
import com.vc.model.VCEngine;

import java.util.HashMap;
import java.util.Map;

public class NotificationsHolder {
    private static NotificationsHolder instance;

    /**
     * Maps a chat id (the notification tag) to its notification holder and MessagingStyle, so
     * later messages can be appended to the existing conversation.
     */
    private final Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>> missedChats = new HashMap<>();
    private final Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>> missedCallsNotifications = new HashMap<>();
    /**
     * Summary of group NOTIFICATION_GROUP_CHATS_AND_CALLS; null while none is tracked.
     */
    private NotifyHelper.NotifyEventHolder summaryNotification;

    public static NotificationsHolder getInstance() {
        if (instance == null) {
            instance = new NotificationsHolder();
        }
        return instance;
    }

    public NotificationsHolder() {
        // getActiveNotifications returns only this app's notifications that are still showing.
        final StatusBarNotification[] activeNotifications = ((NotificationManager) VCEngine.appInfo().getAppCtx()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();

        findActiveSummaryNotification(activeNotifications);
        findActiveChatNotifications(activeNotifications);
    }

    /**
     * Summary notification is shared for chats and calls, so we look for one that was set up before.
     * Otherwise a new one is created in OfflineNotificationStorage.
     */
    private void findActiveSummaryNotification(final StatusBarNotification[] notifications) {
        // If several matching summaries are active, the last one in the array is kept, because
        // each match overwrites the field.
        for (final StatusBarNotification notification : notifications) {
            final Notification notificationData = notification.getNotification();

            final boolean isGroupSummary = NotificationCompat.isGroupSummary(notificationData);
            final String groupName = NotificationCompat.getGroup(notificationData);
            // A null group means the notification is ungrouped and cannot be the shared summary.
            final boolean isActualGroupType = groupName != null ? groupName.equals("NOTIFICATION_GROUP_CHATS_AND_CALLS") : false;

            if (isGroupSummary && isActualGroupType) {
                final int id = notification.getId();

                // The builder is recreated from the posted Notification so the same id can be
                // posted again with changes.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(VCEngine.appInfo().getAppCtx(), notificationData);
                setSilentNotificationChannel(builder);

                final NotifyHelper.NotifyEventHolder notifyEventHolder = new NotifyHelper.NotifyEventHolder(id, builder);
                setSummaryNotification(notifyEventHolder);
            }
        }
    }

    private void findActiveChatNotifications(StatusBarNotification[] notifications) {
        for (final StatusBarNotification activeNotification : notifications) {
            final Notification notification = activeNotification.getNotification();
            // The tag holds the chat id; OfflineNotificationStorage passes the chat id as the tag
            // to notifyWithTag.
            final String chatId = activeNotification.getTag();

            if (chatId != null && !chatId.isEmpty() && isChatNotificationChannel(notification)) {
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(VCEngine.appInfo().getAppCtx(), notification);
                // The extracted style carries the earlier messages, so later messages are added to
                // them instead of starting a new conversation.
                final NotificationCompat.MessagingStyle messagingStyle = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification);
                builder.setStyle(messagingStyle);

                setSilentNotificationChannel(builder);

                final NotifyHelper.NotifyEventHolder notifyEventHolder = new NotifyHelper.NotifyEventHolder(activeNotification.getId(), builder);
                missedChats.put(chatId, new Pair<>(notifyEventHolder, messagingStyle));
            }
        }
    }

    /**
     * Below O there are no channels, so every tagged notification counts as a chat. From O on,
     * only channel ids 145, 146, 147 or 158 count: an id of "146" is a chat, "150" or a missing id
     * is not.
     */
    private boolean isChatNotificationChannel(Notification notification) {
        boolean isChatChannel = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = NotificationCompat.getChannelId(notification);
            if (channelId != null) {
                isChatChannel = channelId.equals("145") ||
                        channelId.equals("146") ||
                        channelId.equals("147") ||
                        channelId.equals("158");
            } else {
                isChatChannel = false;
            }
        }
        return isChatChannel;
    }

    public void setSilentNotificationChannel(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel ids exist only from O; on older versions the builder is left as it is.
            builder.setChannelId("158");
        }
    }

    /**
     * The maps are emptied in place, not replaced, because OfflineNotificationStorage holds
     * references to these same map objects.
     */
    public void clear() {
        missedCallsNotifications.clear();
        missedChats.clear();
        summaryNotification = null;
    }

    /**
     * Returns the live map, so callers' changes are seen by every holder of the reference.
     */
    public Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>>
    getMissedCallsNotifications() {
        return missedCallsNotifications;
    }

    public Map<String, Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle>> getMissedChats() {
        return missedChats;
    }

    public NotifyHelper.NotifyEventHolder getSummaryNotification() {
        return summaryNotification;
    }

    public void setSummaryNotification(NotifyHelper.NotifyEventHolder summaryNotification) {
        this.summaryNotification = summaryNotification;
    }
}
