package com.vc.events;

/** The native library's version differs from the app's. */
public class EventBadLibsVersion {
    public EventBadLibsVersion() {
    }
}
