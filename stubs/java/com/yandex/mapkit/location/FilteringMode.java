/*
 * Stand-in for Yandex MapKit's FilteringMode (MapKit is not served by the registry here). Only
 * the members this app calls. The stand-in location manager passes fixes on unfiltered either way.
 */
package com.yandex.mapkit.location;

public enum FilteringMode {
    ON, OFF
}
