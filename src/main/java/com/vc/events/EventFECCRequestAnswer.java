package com.vc.events;

import com.vc.hwlib.video.CameraControl;

/** Answer to a far-end camera control request. */
public class EventFECCRequestAnswer {
    public final String Origin;
    public final CameraControl Control;

    public EventFECCRequestAnswer(String Origin, CameraControl Control) {
        this.Origin = Origin;
        this.Control = Control;
    }
}
