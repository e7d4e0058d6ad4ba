/*
 * Foreground service that keeps the app status notification up while the status preference is on
 * and the engine reports a logged-in online mode. Each start command either promotes the service
 * to foreground with the factory's notification or stops it. A stop extra set to true, or a failed
 * condition, leads to the stop path. Removing the app's task asks the engine's notifications
 * storage to stop app state notifications.
 */
package com.vc.data.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.vc.data.preference.PreferencesManager;
import com.vc.gui.notification.factory.AppNotificationFactory;
import com.vc.model.VCEngine;

/**
 * This class is services to show notification in bar about online
 */

public class AppStatusService extends Service {
    public static final int notificationId =  2312;
    public final static String EXTRA_STOP = "stop";

    @Override
    public IBinder onBind(Intent intent) {return null;}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra(EXTRA_STOP, false) || !handleStart()){
            // From Android O on, startForeground is called with the same id before stopping, which
            // meets the platform's foreground start requirement when the service was started as a
            // foreground service.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                Notification serviceDummyNotification = AppNotificationFactory.getInstance().buildAppStateNotification().build();
                startForeground(notificationId, serviceDummyNotification);
            }
            stopService();
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so only a
        // new start intent brings it back.
        return START_NOT_STICKY;
    }

    private boolean handleStart() {
        final PreferencesManager manager = new PreferencesManager(this);
        final AppNotificationFactory notificationFactory = AppNotificationFactory.getInstance();

        if (manager.isShowAppStatus() && VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isLoggedInOnlineMode()) {
            final NotificationCompat.Builder mBuilder = notificationFactory.buildAppStateNotification();
            startForeground(notificationId, mBuilder.build());
            return true;
        }
        return false;
    }

    private void stopService() {
        // Passing true removes the notification together with the foreground state before the
        // service stops itself.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        VCEngine.getManagers().getData().getNotificationsStorage().stopAppStateNotify();
    }
}
