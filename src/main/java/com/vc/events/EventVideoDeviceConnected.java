/*
 * One event covers both directions: disconnect true means the device went away, false means it
 * arrived.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;

/** A camera was connected or disconnected. */
public class EventVideoDeviceConnected {
    public final VideoDevice device;
    public final boolean disconnect;

    public EventVideoDeviceConnected(VideoDevice device, boolean disconnect) {
        this.device = device;
        this.disconnect = disconnect;
    }
}
