/*
 * Drives one screen-capture session at a time through a process-wide singleton presenter. The view
 * calls createNewSession, createCaptureIntent, configureSession with the user's consent result and
 * then openSession. closeSession tears the session down and drops it, after which a new one must
 * be created before any other session call. ScreenCaptureSession binds to ScreenCaptureService
 * and, once connected, waits a second on the main looper before obtaining the MediaProjection and
 * starting capture. The screen wake lock and camera use are switched along with the session.
 */
package com.vc.screen_capture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.vc.hwlib.wake_lock.PowerLock;
import com.vc.model.VCEngine;
import com.vc.screen_capture.interfaces.ICaptureSession;
import com.vc.screen_capture.interfaces.ScreenCaptureContract;

public class ScreenCapturePresenter implements ScreenCaptureContract.Projection {

    private static ScreenCapturePresenter instance;
    private ScreenCaptureContract.View view;
    private ScreenCaptureSession session;

    private ScreenCapturePresenter() { }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static ScreenCapturePresenter getInstance() {
        if (instance == null) {
            instance = new ScreenCapturePresenter();
        }

        return instance;
    }

    @Override
    public void createNewSession() {
        // Starts a fresh session; every session call except phoneCallEnded and isIdle throws until
        // this has run.
        session = new ScreenCaptureSession();
    }

    /**
     * Throws when no session exists, so calls made before createNewSession or after closeSession
     * fail.
     */
    private ScreenCaptureSession getSession() {

        if (!inSession()) {
            throw new IllegalStateException("New Session must be created");
        }

        return session;
    }

    /**
     * Unlike the other session calls, this is ignored when there is no session.
     */
    public void phoneCallEnded() {

        if (!inSession()) {
            return;
        }

        getSession().gsmCallEnded();
    }

    @Override
    public Intent createCaptureIntent() {
        return getSession().createCaptureIntent();
    }

    @Override
    public void configureSession(int resultCode, Intent data) {
        getSession().configure(resultCode, data);
    }

    /**
     * Binding starts the service, the task moves to the background after a delay, and the screen
     * wake lock is held while capturing.
     */
    @Override
    public void openSession() {

        getSession().bindService();

        view.moveTaskToBack();

        applyScreenPowerLock(true);
    }

    @Override
    public void applyScreenPowerLock(boolean isScreenCaptureEnabled) {

        PowerLock powerLock = PowerLock.getInstance();

        if (isScreenCaptureEnabled) {
            powerLock.acquireScreenCaptureWakeLock();
        } else {
            powerLock.releaseScreenCaptureWakeLock();
        }
    }

    @Override
    public boolean isIdle() {
        // Idle when there is no session or the delayed start has not yet set bound, so a session
        // still waiting for its first capture counts as idle.
        return !inSession() || !getSession().hasBound();
    }

    /**
     * Releases the lock, stops capture and unbinds, hands the camera back, and then forgets the
     * session. Throws when no session exists.
     */
    @Override
    public void closeSession() {

        applyScreenPowerLock(false);
        getSession().unbindService();
        view.enableCameraUsage();

        session = null;
    }

    private boolean inSession() {
        return session != null;
    }

    @Override
    public void setView(ScreenCaptureContract.View view) {
        this.view = view;
    }

    static final class ScreenCaptureSession implements ICaptureSession {

        /**
         * Milliseconds between the service connecting and capture starting.
         */
        private static final int DELAY_START_CAPTURE_SERVICE = 1000;

        private final Context appCtx;

        private final MediaProjectionManager mediaProjectionManager;

        private ScreenCaptureService screenCaptureService;
        /**
         * Main-looper handler that runs the delayed capture start and can cancel it.
         */
        private final Handler handler;
        /**
         * Consent result from the system dialog, stored by configure for getMediaProjection.
         */
        private int resultCode;
        private Intent resultData;
        /**
         * True only from the moment the delayed start runs until unbind or disconnect.
         */
        private boolean bound;

        ScreenCaptureSession() {
            appCtx = VCEngine.appInfo().getAppCtx();
            handler = new Handler(Looper.getMainLooper());
            mediaProjectionManager = (MediaProjectionManager)VCEngine.appInfo().getAppCtx().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        /**
         * Builds the intent for the system consent dialog; its result is later passed to
         * configure.
         */
        Intent createCaptureIntent() {
            return mediaProjectionManager.createScreenCaptureIntent();
        }

        @Override
        public void bindService() {
            final Intent intent = new Intent(appCtx, ScreenCaptureService.class);
            // BIND_AUTO_CREATE creates the service if needed, and the service's onCreate moves it
            // into the foreground.
            appCtx.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void unbindService() {
            // Cancels a pending start; the service is only taken out of the foreground and stopped
            // once the delayed start has run, since disableForegroundMode throws otherwise.
            handler.removeCallbacks(startScreenCaptureService);
            if (bound) {
                screenCaptureService.disableForegroundMode();
                screenCaptureService.stopCapturing();
                bound = false;
            }
            appCtx.unbindService(mServiceConnection);
        }

        public void gsmCallEnded() {
            if (screenCaptureService != null) {
                screenCaptureService.updateJNI();
            }
        }

        @Override
        public void configure(int resultCode, Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        private final ServiceConnection mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                final ScreenCaptureService.ScreenCaptureBinder screenCaptureBinder = (ScreenCaptureService.ScreenCaptureBinder) service;
                screenCaptureService = screenCaptureBinder.getServiceReference();
                // Capture begins one second after the connection instead of immediately.
                handler.postDelayed(startScreenCaptureService, DELAY_START_CAPTURE_SERVICE);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // A lost connection cancels a pending start and clears bound, but
                // screenCaptureService stays set.
                handler.removeCallbacks(startScreenCaptureService);
                bound = false;
            }
        };

        private final Runnable startScreenCaptureService = new Runnable() {
            @Override
            public void run() {
                // Uses the stored consent result, so configure must have run before this fires.
                final MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, resultData);
                screenCaptureService.moveToForeground();
                screenCaptureService.startCapturing(mediaProjection);
                bound = true;
            }
        };

        boolean hasBound() {
            return bound;
        }
    }
}
