/*
 * Listens for Bluetooth SCO audio state broadcasts, stores the latest state and reports each
 * change to a Callback together with the device pair and cause staged for that kind of change.
 * StartSco and StopSco stage a pair and a cause, then either ask AudioManager to switch the link
 * or call OnSCOStateChanged at once so the callback reports the present state. On API S and later
 * they set or clear the communication device; older releases toggle Bluetooth SCO directly.
 * Broadcasts only arrive between Register and Unregister.
 */
package com.vc.hwlib.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

/**
 * Tracks the Bluetooth SCO audio state from system broadcasts and remembers which device pair to
 * report on the next connect or disconnect. Register, StartSco, StopSco and onReceive take the
 * lock, but Clear does not.
 */
public class SCOStateReceiver {
    private static final String TAG = "SCOStateReceiver(oboe)";
    private final Callback mCallback;
    private BroadcastReceiver mScoStateReceiver;
    /**
     * Starts as disconnected, so a StartSco below API S made before any broadcast calls
     * startBluetoothSco.
     */
    private int mScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    /**
     * Cleared once reported on connect; a pair still here makes StartSco treat the same pair as
     * already requested.
     */
    private AudioDevicePair mNextOnConnectPair;
    /**
     * Not cleared after a disconnect is reported, so it is reported again on every later
     * disconnect or error until StopSco replaces it or Clear runs.
     */
    private AudioDevicePair mNextOnDisconnectPair;
    /**
     * Set on connect and nulled on disconnect or error; StartSco returns false for a pair equal to
     * it.
     */
    private AudioDevicePair mCurrentConnected;
    private boolean mScoStateReceiverRegistered = false;

    /**
     * Causes are never reset, so a later report can carry the cause of an earlier request.
     */
    private DeviceConfig.DeviceChangingCause mConnectCause;
    private DeviceConfig.DeviceChangingCause mDisconnectCause;

    public SCOStateReceiver(Callback callback) {
        mCallback = callback;
        mScoStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra yields -1, which falls to the default branch and
                // reaches the callback with null device and cause.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                // Locks the outer instance so this update shares the lock of StartSco and StopSco;
                // the callback runs while the lock is held.
                synchronized (SCOStateReceiver.this) {
                    mScoState = state;
                    OnSCOStateChanged();
                }
            }
        };
    }

    /**
     * Callers hold the lock. CONNECTED reports the pending pair and moves it to mCurrentConnected;
     * DISCONNECTED or ERROR reports the disconnect pair; CONNECTING reports null device and cause,
     * yet the callback still fires.
     */
    private void OnSCOStateChanged() {
        AudioDevicePair device = null;
        DeviceConfig.DeviceChangingCause cause = null;
        switch (mScoState) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                device = mNextOnConnectPair;
                cause = mConnectCause;
                // A connect nobody staged sets mCurrentConnected to null.
                mCurrentConnected = mNextOnConnectPair;
                mNextOnConnectPair = null;
                break;
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                device = mNextOnDisconnectPair;
                cause = mDisconnectCause;
                mCurrentConnected = null;
                break;

            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
            default:
                break;
        }
        mCallback.ScoStateChanged(mScoState, device, cause);
    }


    public interface Callback {
        void ScoStateChanged(int scoState, @Nullable AudioDevicePair device, DeviceConfig.DeviceChangingCause cause);
    }

    public synchronized int GetState() {
        return mScoState;
    }

    public synchronized void Register() {
        if (!mScoStateReceiverRegistered) {
            Context context = VCEngine.appInfo().getAppCtx();
            context.registerReceiver(mScoStateReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            mScoStateReceiverRegistered = true;
        }
    }

    public synchronized void Unregister() {
        if (mScoStateReceiverRegistered) {
            Context context = VCEngine.appInfo().getAppCtx();
            context.unregisterReceiver(mScoStateReceiver);
            mScoStateReceiverRegistered = false;
        }
    }

    /**
     * Returns true only when a switch was requested or reported; false for a null pair, a pair
     * already pending or connected, or a thrown exception.
     */
    public synchronized boolean StartSco(@NonNull AudioManager audioManager, AudioDevicePair nextOnConnect, DeviceConfig.DeviceChangingCause cause) {
        if (nextOnConnect == null)
            return false;

        //connection to specified device already requested
        if (mNextOnConnectPair != null && nextOnConnect.equals(mNextOnConnectPair)) {
            // Same pair pending while already connected: the pending entry is dropped without a
            // callback.
            if (mScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                mNextOnConnectPair = null;
            }
            return false;
        }

        if (mCurrentConnected != null && nextOnConnect.equals(mCurrentConnected)) {
            return false;
        }
        // Staged before the system call so the CONNECTED broadcast finds it.
        mNextOnConnectPair = nextOnConnect;
        mConnectCause = cause;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                audioManager.setCommunicationDevice(nextOnConnect.GetOutputDevice().getParams().getSysParams());
            } catch (Exception e) {
                AppLogger.e(TAG, "Error while connecting SCO: " + e.getMessage());
                // Unstages the pair so a later connect does not report it; the cause stays.
                mNextOnConnectPair = null;
                return false;
            }
        } else {
            // Only a disconnected link starts SCO. In any other state the callback fires now: if
            // connected, the new pair is reported and becomes mCurrentConnected; if connecting,
            // null is reported and the pair waits for the broadcast.
            if (mScoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            } else {
                OnSCOStateChanged();
            }
        }
        return true;
    }

    /**
     * Returns whether SCO was disconnected on entry, except that an exception on API S and later
     * returns true.
     */
    public synchronized boolean StopSco(@NonNull AudioManager audioManager, AudioDevicePair nextOnDisconnect, DeviceConfig.DeviceChangingCause cause) {
        boolean disconnected = mScoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        //already disconnected from specified device
        if (mNextOnDisconnectPair != null && mNextOnDisconnectPair.equals(nextOnDisconnect)) {
            if (disconnected) {
                mNextOnDisconnectPair = null;
                return disconnected;
            }
        }
        mNextOnDisconnectPair = nextOnDisconnect;
        mDisconnectCause = cause;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                audioManager.clearCommunicationDevice();
            } catch (Exception e) {
                AppLogger.e(TAG, "Error while stopping SCO: " + e.getMessage());
                return true;
            }
        } else {
            // Stops SCO when there is no target, the target is not SCO, or the link is already
            // down. A SCO target on a live link keeps the link and reports the present state, so
            // with SCO connected the callback gets the connect pair, not this one.
            if (nextOnDisconnect == null || (!nextOnDisconnect.IsSCO() || disconnected)) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            } else {
                OnSCOStateChanged();
            }
        }
        return disconnected;
    }

    /**
     * Any value other than the four states, such as -1, becomes "unknown".
     */
    public static String SCOStateToString(int state) {
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                return "error";
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                return "connecting";
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                return "connected";
            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                return "disconnected";
            default:
                return "unknown";
        }
    }

    /**
     * Leaves the state, the causes and mCurrentConnected unchanged.
     */
    public void Clear() {
        mNextOnConnectPair = null;
        mNextOnDisconnectPair = null;
    }
}
