/*
 * Stand-in for Yandex MapKit's MapKit (MapKit is not served by the registry here). Only the
 * members this app calls.
 */
package com.yandex.mapkit;

import android.content.Context;

import com.yandex.mapkit.location.LocationManager;

public class MapKit {

    private final Context context;
    private boolean started;

    MapKit(Context context) {
        this.context = context;
    }

    /** A location manager over Android's location service. */
    public LocationManager createLocationManager() {
        return new LocationManager(context);
    }

    /** Marks the maps as in use (a screen with a map started); nothing else to start here. */
    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    Context context() {
        return context;
    }

    public boolean isStarted() {
        return started;
    }
}
