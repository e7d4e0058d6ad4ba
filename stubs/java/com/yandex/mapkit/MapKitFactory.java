/*
 * Stand-in for Yandex MapKit's MapKitFactory (MapKit is not served by the registry here). Only
 * the members this app calls. The API key is only kept: the stand-in map reaches no server.
 * getInstance() works before initialize(), with a MapKit that has no context (its location
 * managers then report NOT_AVAILABLE).
 */
package com.yandex.mapkit;

import android.content.Context;

public final class MapKitFactory {

    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {
    }

    public static synchronized void setApiKey(String key) {
        apiKey = key;
    }

    /** Binds MapKit to the application; later calls keep the first binding. */
    public static synchronized void initialize(Context context) {
        if (instance == null || instance.context() == null) {
            instance = new MapKit(context == null ? null : context.getApplicationContext());
        }
    }

    public static synchronized MapKit getInstance() {
        if (instance == null) {
            instance = new MapKit(null);
        }
        return instance;
    }
}
