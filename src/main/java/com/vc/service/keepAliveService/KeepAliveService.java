/*
 * A started, unbound service whose only job is to stay running: it asks the system to recreate it
 * after a kill and, on API 26 and later, runs in the foreground with the app-state notification.
 * Any caller can ask whether it is alive through a static check, which scans the services the
 * system reports as running.
 */
package com.vc.service.keepAliveService;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vc.gui.notification.factory.AppNotificationFactory;
import com.vc.model.VCEngine;
import com.vc.service.ServiceForAndroidOreo;
import com.vc.utils.log.AppLogger;

import java.util.List;

public class KeepAliveService extends ServiceForAndroidOreo
{
    public static final String TAG = "KeepALive";
    /**
     * Notification id passed to startForeground, so the app-state notification shown for this
     * service is posted under this id.
     */
    private static final int KEEP_ALIVE_SERVICE_ID = 202023;


    /**
     * Walks every running-service entry, which is why the limit is Integer.MAX_VALUE, and matches
     * on the fully qualified class name. It returns false when the system service or the list is
     * unavailable.
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;

        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;

        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            if (serviceInfo.service.getClassName().equals(KeepAliveService.class.getName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Our service doesn't have any bindings.
     */

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        AppLogger.d(TAG, "KeepAliveService Started");
        // From API 26 a service started in the foreground must call startForeground soon after
        // starting. Older versions skip this, so the service runs there without a notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(KEEP_ALIVE_SERVICE_ID, AppNotificationFactory.getInstance().buildAppStateNotification().build());
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it kills the process. The
        // intent is ignored because the service has no per-command work.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppLogger.d(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        AppLogger.d(TAG, "KeepAliveServiceDestroyed");
        super.onDestroy();
    }
}
