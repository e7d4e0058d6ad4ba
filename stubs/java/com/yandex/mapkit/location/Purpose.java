/*
 * Stand-in for Yandex MapKit's Purpose (MapKit is not served by the registry here). Only the
 * members this app calls; the stand-in location manager ignores it.
 */
package com.yandex.mapkit.location;

public enum Purpose {
    GENERAL, AUTOMOTIVE_NAVIGATION, PEDESTRIAN_NAVIGATION
}
