/*
 * Stand-in for Yandex MapKit's Location (MapKit is not served by the registry here). Only the
 * members this app calls: one position fix.
 */
package com.yandex.mapkit.location;

import com.yandex.mapkit.geometry.Point;

public class Location {

    private final Point position;
    private final Double accuracy;
    private final long absoluteTimestamp;

    public Location(Point position, Double accuracy, long absoluteTimestamp) {
        this.position = position;
        this.accuracy = accuracy;
        this.absoluteTimestamp = absoluteTimestamp;
    }

    public Point getPosition() {
        return position;
    }

    /** Metres, or null when unknown. */
    public Double getAccuracy() {
        return accuracy;
    }
}
