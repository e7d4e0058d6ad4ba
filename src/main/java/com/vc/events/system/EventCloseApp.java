/*
 * Carries one flag telling whether closing the app is forced.
 */
package com.vc.events.system;

/** Close the app. */
public class EventCloseApp {
    public final boolean ForceCloseApp;

    public EventCloseApp(boolean ForceCloseApp) {
        this.ForceCloseApp = ForceCloseApp;
    }
}
