/*
 * Carries the changed camera list and the current index into it; the index is not checked against
 * the list's size.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;
import java.util.ArrayList;

/** The cameras changed. */
public class EventVideoDeviceListChanged {
    public final ArrayList<VideoDevice> devices;
    public final int currentIndex;

    public EventVideoDeviceListChanged(ArrayList<VideoDevice> devices, int currentIndex) {
        this.devices = devices;
        this.currentIndex = currentIndex;
    }
}
