package com.vc.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;

/**
 * Base of the SDK's services. From Android O on, a service of an app that is not in the
 * foreground may not keep running: once the user removes the app's task, the service stops.
 */
public abstract class ServiceForAndroidOreo extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopSelf();
        }
    }
}
