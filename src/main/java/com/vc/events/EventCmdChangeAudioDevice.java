/*
 * Carries a device change command: the device id string, the input flag and the cause, each stored
 * unchanged.
 */
package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A moderator changed an audio device. */
public class EventCmdChangeAudioDevice {
    public final String id;
    public final boolean input;
    public final DeviceChangingCause cause;

    public EventCmdChangeAudioDevice(String id, boolean input, DeviceChangingCause cause) {
        this.id = id;
        this.input = input;
        this.cause = cause;
    }
}
