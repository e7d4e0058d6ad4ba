/*
 * Names the camera that began delivering frames; the device is held by reference and set once.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;

/** A camera started delivering frames. */
public class EventVideoDeviceCaptureBegun {
    public final VideoDevice device;

    public EventVideoDeviceCaptureBegun(VideoDevice device) {
        this.device = device;
    }
}
