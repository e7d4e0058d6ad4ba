/*
 * Stand-in for Yandex MapKit's Cluster (MapKit is not served by the registry here). Only the
 * members this app calls: placemarks that are close on screen, shown as one appearance
 * placemark.
 */
package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cluster {

    private final List<PlacemarkMapObject> placemarks;
    private final PlacemarkMapObject appearance;
    private final List<ClusterTapListener> tapListeners = new ArrayList<>();
    boolean valid = true;

    Cluster(List<PlacemarkMapObject> placemarks, PlacemarkMapObject appearance) {
        this.placemarks = Collections.unmodifiableList(new ArrayList<>(placemarks));
        this.appearance = appearance;
    }

    public List<PlacemarkMapObject> getPlacemarks() {
        return placemarks;
    }

    public int getSize() {
        return placemarks.size();
    }

    /** The placemark drawn for the whole cluster; style it with setView. */
    public PlacemarkMapObject getAppearance() {
        return appearance;
    }

    /** False once re-clustering has dropped this cluster. */
    public boolean isValid() {
        return valid;
    }

    public void addClusterTapListener(ClusterTapListener listener) {
        if (!tapListeners.contains(listener)) {
            tapListeners.add(listener);
        }
    }

    boolean dispatchTap() {
        for (ClusterTapListener l : new ArrayList<>(tapListeners)) {
            if (l.onClusterTap(this)) {
                return true;
            }
        }
        return false;
    }
}
