/*
 * Stand-in for Yandex MapKit's MapObjectTapListener (MapKit is not served by the registry here).
 * Only the members this app calls. Returning true consumes the tap.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public interface MapObjectTapListener {
    boolean onMapObjectTap(MapObject mapObject, Point point);
}
