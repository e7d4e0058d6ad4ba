/*
 * Stand-in for Yandex MapKit's LocationListener (MapKit is not served by the registry here). Only
 * the members this app calls.
 */
package com.yandex.mapkit.location;

public interface LocationListener {

    void onLocationUpdated(Location location);

    void onLocationStatusUpdated(LocationStatus locationStatus);
}
