/*
 * Carries the camera list and the index of the current one; nothing checks that the index lies
 * within the list.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;
import java.util.ArrayList;

/** The cameras, and the current one. */
public class EventVideoDeviceList {
    public final ArrayList<VideoDevice> DeviceList;
    public final int CurrentIndex;

    public EventVideoDeviceList(ArrayList<VideoDevice> DeviceList, int CurrentIndex) {
        this.DeviceList = DeviceList;
        this.CurrentIndex = CurrentIndex;
    }
}
