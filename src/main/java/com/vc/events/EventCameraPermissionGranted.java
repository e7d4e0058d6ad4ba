package com.vc.events;

/** The camera permission was granted. */
public class EventCameraPermissionGranted {
    public EventCameraPermissionGranted() {
    }
}
