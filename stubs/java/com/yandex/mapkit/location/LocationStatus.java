/*
 * Stand-in for Yandex MapKit's LocationStatus (MapKit is not served by the registry here). Only
 * the members this app calls.
 */
package com.yandex.mapkit.location;

public enum LocationStatus {
    NOT_AVAILABLE, AVAILABLE, RESET
}
