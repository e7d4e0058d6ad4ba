/*
 * Hands out notification builders for calls, conferences, app status, crash reports and log
 * collection through a lazily created singleton. Each public method forwards its arguments
 * unchanged to one shared NotificationBuilderAbs, made on first use as a
 * ServiceNotificationBuilder, and returns the NotificationCompat.Builder that it produces.
 */
package com.vc.gui.notification.factory;

import androidx.core.app.NotificationCompat;

public class AppNotificationFactory {
    private static AppNotificationFactory sInstance;
    private NotificationBuilderAbs mBuilder;

    private AppNotificationFactory() {
    }

    public static AppNotificationFactory getInstance() {
        if (sInstance == null) {
            sInstance = new AppNotificationFactory();
        }
        return sInstance;
    }

    public NotificationCompat.Builder buildReceiveCallNotification(boolean highImportance) {
        return getBuilder().buildReceiveCallNotification(highImportance);
    }

    public NotificationCompat.Builder buildOutgoingCallNotification() {
        return getBuilder().buildOutgoingCallNotification();
    }

    public NotificationCompat.Builder buildConferenceNotification(String body, boolean showDestroyBtn) {
        return getBuilder().buildConferenceNotification(body, showDestroyBtn);
    }

    public NotificationCompat.Builder buildAppStateNotification() {
        return getBuilder().buildAppStateNotification();
    }

    public NotificationCompat.Builder buildCrashNotification(String reportBody, String fileName) {
        return getBuilder().buildCrashNotification(reportBody, fileName);
    }

    public NotificationCompat.Builder buildCollectingLogsNotification() {
        return getBuilder().buildCollectingLogsNotification();
    }

    /**
     * The builder is created on the first build call and then reused, so every notification made
     * through this factory shares one builder instance.
     */
    private NotificationBuilderAbs getBuilder() {
        if (mBuilder == null) {
            mBuilder = createNewInstance();
        }
        return mBuilder;
    }

    /**
     * This is the only place that picks the concrete builder subclass, so changing it changes
     * every notification kind at once.
     */
    private NotificationBuilderAbs createNewInstance() {
        return new ServiceNotificationBuilder();
    }
}
