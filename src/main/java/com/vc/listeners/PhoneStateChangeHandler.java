/*
 * Tracks the phone's call state and pauses the app's video capture while a phone call is active
 * during a conference, restoring it afterwards. onCallStateChanged calls onCallStarted on each
 * OFFHOOK and onCallEnded only on a change to IDLE from another state. The static isHold flag,
 * flipped with compareAndSet, lets each hold begin and end only once, and both transitions post a
 * sticky EventPhoneStateChanged. The screen sharing flag saved at the start decides whether screen
 * capture or camera capture is resumed at the end.
 */
package com.vc.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vc.events.EventPhoneStateChanged;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.model.VCEngine;
import com.vc.screen_capture.ScreenCapturePresenter;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PhoneStateChangeHandler extends PhoneStateListener {
    private static final String TAG = PhoneStateChangeHandler.class.getSimpleName();
    private static PhoneStateChangeHandler INSTANCE;
    private static ScheduledExecutorService executorService;
    private static final AtomicBoolean isHold = new AtomicBoolean(false);
    private final AtomicInteger mPhoneStateHolder = new AtomicInteger(TelephonyManager.CALL_STATE_IDLE);

    public static PhoneStateChangeHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PhoneStateChangeHandler();
        }
        return INSTANCE;
    }

    public int getState() {
        return mPhoneStateHolder.get();
    }

    public boolean isCallStateIdle() {
        return mPhoneStateHolder.get() == TelephonyManager.CALL_STATE_IDLE;
    }

    public void resetToIdle() {
        mPhoneStateHolder.set(TelephonyManager.CALL_STATE_IDLE);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        AppLogger.i(TAG, "state is " + state);
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            onCallStarted();
        } else if (state == TelephonyManager.CALL_STATE_IDLE && mPhoneStateHolder.get() != state) {
            onCallEnded();
        }
        // Stored after the checks so the comparison above sees the previous state.
        mPhoneStateHolder.set(state);
        super.onCallStateChanged(state, incomingNumber);
    }

    public void onCallStarted() {
        if (!VCEngine.getManagers().getAppLogic().getConferenceManager().isConference())
            return;
        if (PhoneStateChangeHandler.isHold.compareAndSet(false, true)) {
            EventBus.getDefault().postSticky(new EventPhoneStateChanged(true));
            // Snapshot of the static ScreenSharing flag, reapplied to the JNI and video managers
            // in onCallEnded.
            m_prevScreenSharingState = PhoneStateChangeHandler.ScreenSharing;
            VideoDeviceManager.Instance().PauseVideoCapture();
        }
    }

    public void onCallEnded() {
        // Runs without the conference check; it only needs a hold begun by onCallStarted.
        if (PhoneStateChangeHandler.isHold.compareAndSet(true, false)) {
            EventBus.getDefault().postSticky(new EventPhoneStateChanged(false));
            VCEngine.getManagers().getAppLogic().getJniManager().SetScreenSharingMode(m_prevScreenSharingState);
            VideoDeviceManager.Instance().SetScreenSharingMode(m_prevScreenSharingState);

            if (m_prevScreenSharingState) {
                ScreenCapturePresenter.getInstance().phoneCallEnded();
            } else {
                VideoDeviceManager.Instance().ResumeVideoCapture();
            }
        }
    }

    public static boolean isHold() {
        return isHold.get();
    }

    private boolean m_prevScreenSharingState = false;
    public static boolean ScreenSharing = false;
}
