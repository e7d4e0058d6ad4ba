/*
 * Carries a mute command for an audio device. The device is named twice, by its string id and by a
 * numeric cloud id, alongside the input flag, the mute flag and the cause.
 */
package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A moderator muted or unmuted an audio device. */
public class EventCmdSetAudioDeviceState {
    public final String id;
    public final boolean input;
    /**
     * The constructor stores this value as given and never checks it against id.
     */
    public final int deviceCloudId;
    public final boolean mute;
    public final DeviceChangingCause cause;

    public EventCmdSetAudioDeviceState(String id, boolean input, int deviceCloudId, boolean mute, DeviceChangingCause cause) {
        this.id = id;
        this.input = input;
        this.deviceCloudId = deviceCloudId;
        this.mute = mute;
        this.cause = cause;
    }
}
