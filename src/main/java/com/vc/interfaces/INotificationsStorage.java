/*
 * Contract for the app's notifications: chat message updates, clearing one type or all, the
 * app-state notification, the shortcut badge count, conference requests, missed-call notices,
 * notification actions and share shortcuts, plus app visibility and running checks.
 */
package com.vc.interfaces;

import android.content.Intent;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import com.vc.data.notification.NotificationsStorage;
import com.vc.model.NotifyHelper;

import java.util.List;

public interface INotificationsStorage extends IManagers {
    //Messaging
    void startChatNotificationChange(Pair<NotifyHelper.NotifyEventHolder, NotificationCompat.MessagingStyle> pair, String conversationId, String peerName, String roomName, String RTCHash, long timeStamp);

    //Notify's clearer
    void clearNotify(NotificationsStorage.NotifyType notifyType);

    void clearAll();

    void stopAppStateNotify();

    void updateAppStateNotify();

    /**
     * The flag picks whether the shortcut counter goes up or down.
     */
    void shortcutCountUpdate(boolean isIncrease);

    void showConferenceRequest(int userRole, String confName, int confId);

    void clearPeerAddedNotify();

    /**
     * Метод для Pushwoosh
     */
    void removeNotification(String tag, boolean isPushwooshIsRemove);

    /**
     * Метод для Pushwoosh
     */
    void onNotificationRemoved(String title, boolean isPushwooshIsRemove);

    //Share Shortcuts
    boolean shortcutShowMessages();

    void shortcutForNotificationCreated(String conversationId, Person person, Intent intent);

    /**
     * The trailing phone numbers are varargs, so callers may pass none, several or an array.
     */
    List<NotificationCompat.Action> getActions(String fromCall, String conversationId, int notifyId, String groupName, String...callsByPhoneMass);

    void showCallMissedNotification(String from, boolean videoCall, String conversationId, String peerName);

    boolean checkAppIsVisible();

    boolean isRunning();
}
