/*
 * Stand-in for Yandex MapKit's BaseMapObjectCollection (MapKit is not served by the registry
 * here). Only the members this app calls: a group of placemarks (and nested collections), drawn
 * in the order they were added.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapObjectCollection extends MapObject {

    final List<MapObject> children = new ArrayList<>();
    private final Map map;

    BaseMapObjectCollection(BaseMapObjectCollection parent, Map map) {
        super(parent);
        this.map = map;
    }

    @Override
    Map getMap() {
        return map != null ? map : super.getMap();
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) {
        return addPlacemark(point, view, new IconStyle());
    }

    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view, IconStyle style) {
        PlacemarkMapObject placemark = new PlacemarkMapObject(this, point, view, style);
        children.add(placemark);
        onChildrenChanged();
        return placemark;
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        return addPlacemark(point, null, new IconStyle());
    }

    public void remove(MapObject mapObject) {
        if (children.remove(mapObject)) {
            onChildrenChanged();
        }
    }

    /** Removes every object of this collection. */
    public void clear() {
        children.clear();
        onChildrenChanged();
    }

    void onChildrenChanged() {
        invalidateMap();
    }

    /** The placemarks directly in this collection. */
    List<PlacemarkMapObject> placemarks() {
        List<PlacemarkMapObject> list = new ArrayList<>();
        for (MapObject o : children) {
            if (o instanceof PlacemarkMapObject) {
                list.add((PlacemarkMapObject) o);
            }
        }
        return list;
    }
}
