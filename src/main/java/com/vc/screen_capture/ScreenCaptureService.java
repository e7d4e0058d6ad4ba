/*
 * Bound foreground service that owns the ScreenCaptor for a capture. It enters the foreground with
 * a conference notification as soon as it is created, with the media projection type on Android 10
 * and later. Its binder hands the service instance to the session, which then calls
 * startCapturing, stopCapturing and the foreground methods directly. Configuration changes are
 * forwarded to the captor as resizes.
 */
package com.vc.screen_capture;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.vc.gui.notification.factory.AppNotificationFactory;

public class ScreenCaptureService extends Service {

    private static final String TAG = "ScreenCaptureService";
    private static final int NOTIFICATION_ID = 423;
    /**
     * Tracks the foreground state, so moveToForeground runs only once and disableForegroundMode
     * can reject a stop without a matching start.
     */
    private boolean started;

    private ScreenCaptor capture;

    @Override
    public IBinder onBind(Intent intent) {
        return new ScreenCaptureBinder();
    }

    /**
     * Each call creates a new captor and replaces the reference to any earlier one.
     */
    public void startCapturing(MediaProjection mediaProjection) {
        capture = new ScreenCaptor(mediaProjection);
        capture.start();
    }

    public void stopCapturing() {
        // startCapturing must have run first, because capture is null until then.
        capture.stop();
    }

    public void updateJNI() {
        if (capture != null) {
            capture.updateJNIFormat();
        }
    }

    /**
     * Does nothing while already in the foreground, so the session's call after onCreate has no
     * further effect.
     */
    public void moveToForeground() {

        if (started) {
            return;
        }

        final Notification notification = AppNotificationFactory.getInstance().buildConferenceNotification("", true).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        started = true;
    }

    /**
     * Throws unless moveToForeground has run; stopForeground(true) also removes the notification.
     */
    public void disableForegroundMode() {

        if (!started) {
            throw new IllegalStateException("You can't call stopForeground() for non-started service");
        }

        stopForeground(true);
        started = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        moveToForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start commands are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the display size, for example after rotation. Nothing is done before
        // startCapturing has run, because capture is null before that.
        if (capture != null) {
            capture.resize();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Local binder whose instance the session casts directly, so the client must run in the same
     * process.
     */
    class ScreenCaptureBinder extends Binder {

        ScreenCaptureService getServiceReference() {
            return ScreenCaptureService.this;
        }

    }

}
