/*
 * Handles three broadcasts. After boot it starts the keep-alive service and refreshes the
 * app-state notification, but only if the autorun preference is on (it defaults to on). After a
 * package update it always starts the service, and refreshes the notification only when the
 * status-notification preference is set (it defaults to off). The custom delete intent ends the
 * current call with finishCall(false, false). Any other action is only logged.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.service.keepAliveService.PreOKeepAliveServiceWrapper;
import com.vc.utils.log.AppLogger;

public class AutorunReceiver extends BroadcastReceiver {

    private static final String TAG = AutorunReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.d(TAG, "start");

        String action = intent.getAction();

        // Without an action there is nothing to dispatch, so it returns before the switch.
        if ( action == null )
            return;

        AppLogger.i(TAG, action);

        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                AppLogger.i(TAG, "ACTION_BOOT_COMPLETED intent received");
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx());
                boolean needToAutorunApp = preferences.getBoolean(VCEngine.appInfo().getAppCtx().getString(R.string.pr_cb_key_autorun_app), true);
                if (needToAutorunApp) {
                    PreOKeepAliveServiceWrapper.startService();
                    VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
                }
                break;

            case Intent.ACTION_MY_PACKAGE_REPLACED:
                AppLogger.i(TAG, " MY_PACKAGE_REPLACED intent received");
                PreOKeepAliveServiceWrapper.startService();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx());
                boolean showStatusNotification = prefs.getBoolean(VCEngine.appInfo().getAppCtx().getString(R.string.pr_cb_key_show_notifications_status), false);
                if (showStatusNotification)
                    VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
                break;
            case "com.vc.intent.delete_intent":
                VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(false, false);
        }
        AppLogger.d(TAG, "end");
    }
}
