/*
 * Builds the two IntentFilters used to register for runtime broadcasts; each call returns a new
 * filter, so callers never share one instance.
 */
package com.vc.events;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;

/** The system broadcasts that the engine's runtime receivers listen to. */
public final class SystemActions {

    /**
     * Private so the class is used only through its static methods.
     */
    private SystemActions() {
    }

    /** Actions handled by RunTimeReceiver. */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // This action and the volume-change action are given as plain strings rather than library
        // constants, so the spelling must match the broadcast exactly.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction(CustomIntent.ACTION_INCOMING_CALL_NOTIFICATION_CLEAR);
        return filter;
    }

    /** Actions handled by AudioBroadcastReceiver. */
    public static IntentFilter getAudioIntentFilter() {
        // Kept separate from the general filter so audio broadcasts can be registered with their
        // own receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        return filter;
    }
}
