/*
 * Immutable event carrying the new audio-only flag, the DeviceChangingCause behind it and four
 * further flags. All of them are fixed in the constructor for receivers to read.
 */
package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** The call switched between audio-only and video. */
public class EventAudioCallStateChanged {
    public final boolean AudioCall;
    public final boolean ProximityChanged;
    public final DeviceChangingCause Cause;
    public final boolean IgnoreVideoEnable;
    public final boolean VideoEnable;

    public EventAudioCallStateChanged(boolean AudioCall, boolean ProximityChanged, DeviceChangingCause Cause, boolean IgnoreVideoEnable, boolean VideoEnable) {
        this.AudioCall = AudioCall;
        this.ProximityChanged = ProximityChanged;
        this.Cause = Cause;
        this.IgnoreVideoEnable = IgnoreVideoEnable;
        this.VideoEnable = VideoEnable;
    }
}
