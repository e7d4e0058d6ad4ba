/*
 * Pairs the origin string of a far-end camera control notice with the CameraControl action it
 * reports.
 */
package com.vc.events;

import com.vc.hwlib.video.CameraControl;

/** Far-end camera control notice. */
public class EventFECCNotify {
    public final String Origin;
    public final CameraControl Action;

    public EventFECCNotify(String Origin, CameraControl Action) {
        this.Origin = Origin;
        this.Action = Action;
    }
}
