package com.vc.events;

/** Asks for the camera permission. */
public class EventRequestCameraPermission {
    public EventRequestCameraPermission() {
    }
}
