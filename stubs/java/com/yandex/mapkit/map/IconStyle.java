/*
 * Stand-in for Yandex MapKit's IconStyle (MapKit is not served by the registry here). Only the
 * members this app calls: the scale a placemark's view is drawn at (null means 1).
 */
package com.yandex.mapkit.map;

public class IconStyle {

    private Float scale;

    public IconStyle() {
    }

    public Float getScale() {
        return scale;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }
}
