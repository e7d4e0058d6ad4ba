/*
 * WorkManager worker that posts or cancels the app status notification directly through
 * NotificationManager, with no foreground service. When the engine config is an SDK build it does
 * nothing. Otherwise it reads the stop extra from its input data and builds the notification with
 * the same preference and online-mode check that AppStatusService uses. It reuses
 * AppStatusService.notificationId, so posting here replaces the service's notification and
 * cancelling here removes it. The work reports success in every case.
 */
package com.vc.data.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.notification.factory.AppNotificationFactory;
import com.vc.model.VCEngine;

public class AppStatusWorker extends Worker {

    public AppStatusWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // In the SDK configuration the notification is neither shown nor cleared, yet the work
        // still counts as successful.
        if(!VCEngine.getConfig().isSDK) {
            // The notification is posted only when the input does not set EXTRA_STOP to true and
            // the status conditions hold. Every other case cancels it.
            if (!getInputData().getBoolean(AppStatusService.EXTRA_STOP, false)) {
                final Notification notification = buildNotification();
                if (notification != null) {
                    showNotification(notification);
                } else {
                    clearNotification();
                }
            } else {
                clearNotification();
            }
        }
        // Success is returned on every path, so WorkManager never retries this work.
        return Result.success();
    }

    private void clearNotification() {
        final NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing does nothing.
        mNotifyMgr.cancel(AppStatusService.notificationId);
    }

    private void showNotification(final Notification notification) {
        if (notification != null) {
            final NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(AppStatusService.notificationId, notification);
        }
    }

    /**
     * Returns null when the status preference is off or the user is not logged in online; doWork
     * treats that null as a request to clear.
     */
    private Notification buildNotification() {
        final PreferencesManager manager = new PreferencesManager(getApplicationContext());
        final AppNotificationFactory notificationFactory = AppNotificationFactory.getInstance();

        if (manager.isShowAppStatus() && VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isLoggedInOnlineMode()) {
            final NotificationCompat.Builder mBuilder = notificationFactory.buildAppStateNotification();
            return mBuilder.build();
        }
        return null;
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setProgressAsync(@NonNull Data data) {
        return super.setProgressAsync(data);
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return super.getForegroundInfoAsync();
    }
}
