/*
 * Stand-in for Yandex MapKit's MapObject (MapKit is not served by the registry here). Only the
 * members this app calls: user data, visibility, tap listeners and the collection it is in.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class MapObject {

    private Object userData;
    private boolean visible = true;
    final BaseMapObjectCollection parent;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    MapObject(BaseMapObjectCollection parent) {
        this.parent = parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidateMap();
    }

    /** The collection this object is in; null for the map's root collection. */
    public BaseMapObjectCollection getParent() {
        return parent;
    }

    public void addTapListener(MapObjectTapListener listener) {
        if (!tapListeners.contains(listener)) {
            tapListeners.add(listener);
        }
    }

    public void removeTapListener(MapObjectTapListener listener) {
        tapListeners.remove(listener);
    }

    /**
     * Offers a tap on target to this object's listeners, then to its collection's and upwards,
     * until one returns true.
     */
    boolean dispatchTap(MapObject target, Point point) {
        for (MapObjectTapListener l : new ArrayList<>(tapListeners)) {
            if (l.onMapObjectTap(target, point)) {
                return true;
            }
        }
        return parent != null && parent.dispatchTap(target, point);
    }

    /** The map this object is shown on. */
    Map getMap() {
        return parent == null ? null : parent.getMap();
    }

    void invalidateMap() {
        Map map = getMap();
        if (map != null) {
            map.onObjectsChanged();
        }
    }
}
