/*
 * Stand-in for Yandex MapKit's PlacemarkMapObject (MapKit is not served by the registry here).
 * Only the members this app calls: a point on the map drawn with an Android view.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.ui_view.ViewProvider;

public class PlacemarkMapObject extends MapObject {

    private Point geometry;
    private ViewProvider view;
    private IconStyle iconStyle;

    PlacemarkMapObject(BaseMapObjectCollection parent, Point geometry, ViewProvider view, IconStyle style) {
        super(parent);
        this.geometry = geometry;
        this.view = view;
        this.iconStyle = style == null ? new IconStyle() : style;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
        invalidateMap();
    }

    /** The view to draw from now on; null draws a dot. */
    public void setView(ViewProvider view) {
        this.view = view;
        invalidateMap();
    }

    public void setView(ViewProvider view, IconStyle style) {
        this.view = view;
        this.iconStyle = style == null ? new IconStyle() : style;
        invalidateMap();
    }

    public ViewProvider getViewProvider() {
        return view;
    }

    public IconStyle getIconStyle() {
        return iconStyle;
    }
}
