/*
 * Turns system audio broadcasts into calls on a single listener. Noisy-output events and
 * wired-headset plug events become a HeadsetType, and ringer-mode changes are passed on as the raw
 * int. register always unregisters first and then registers this receiver on the application
 * context with the filter from SystemActions. unregister uses the listener field to tell whether a
 * registration is active.
 */
package com.vc.hwlib.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.vc.data.enums.HeadsetType;
import com.vc.events.SystemActions;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

public class AudioBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = AudioBroadcastReceiver.class.getSimpleName();
    private static final boolean PRINT_LOG = VCEngine.getConfig().isDebugAudio;
    /**
     * Non-null only between register and unregister; unregister treats null as "not registered"
     * and skips unregisterReceiver.
     */
    private IAudioBroadcastListener m_listener = null;

    public void register(final IAudioBroadcastListener listener) {
        // Clearing any earlier registration first keeps the same receiver from being registered
        // twice when register is called again.
        this.unregister();
        m_listener = listener;
        final Context appCtx = VCEngine.appInfo().getAppCtx();
        appCtx.registerReceiver(
                this,
                SystemActions.getAudioIntentFilter()
        );
    }

    public void unregister() {
        if (m_listener != null) {
            VCEngine.appInfo().getAppCtx()
                    .unregisterReceiver(this);
            m_listener = null;
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();
        if (VCEngine.getConfig().isShowReceivedIntents) {
            TraceHelper.printTraceMethodName("action =  " + action);
        }
        // The becoming-noisy broadcast means output is about to leave the headset, so it is
        // reported as no wired headset.
        if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            m_listener.setWiredHeadset(HeadsetType.NONE);
        } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            // If the extra is missing, RINGER_MODE_NORMAL is passed on.
            int ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
            m_listener.setRingerMode(ringerMode);
        } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // state and microphone are 0/1 ints: state = 1 with microphone = 0 gives HEADPHONES,
            // state = 1 with microphone = 1 gives HEADSET, and state = 0 gives NONE whatever
            // microphone holds.
            final int state = intent.getIntExtra("state", 0);
            final boolean connected = state != 0;
            final boolean hasMicrophone = intent.getIntExtra("microphone", 0) != 0;
            HeadsetType newType = HeadsetType.NONE;
            if (connected) {
                if (hasMicrophone) {
                    newType = HeadsetType.HEADSET;
                } else {
                    newType = HeadsetType.HEADPHONES;
                }
            }
            if (PRINT_LOG) {
                AppLogger.i(TAG, "new wired headset type =  " + newType + " name = " + intent.getStringExtra("name"));
            }
            m_listener.setWiredHeadset(newType);
        } else {
            // Any other action throws, so the filter from SystemActions must deliver only these
            // three actions.
            throw new IllegalStateException("Unknown action: " + action);
        }
    }

    public interface IAudioBroadcastListener {

        void setWiredHeadset(HeadsetType headsetType);

        void setRingerMode(int mode);
    }
}
