/*
 * Stand-in for Yandex MapKit's ClusterizedPlacemarkCollection (MapKit is not served by the
 * registry here). Only the members this app calls. After clusterPlacemarks, placemarks closer on
 * screen than the radius are grouped (greedily) into clusters at zooms up to the given one; the
 * grouping is redone when the camera or the placemarks change. A cluster with the same members
 * is kept (and not announced again); each new one goes to the ClusterListener.
 */
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ClusterizedPlacemarkCollection extends BaseMapObjectCollection {

    private final ClusterListener clusterListener;
    private boolean clusteringOn = false;
    private double clusterRadiusDp;
    private int maxClusterZoom;
    private java.util.Map<Set<PlacemarkMapObject>, Cluster> clusters = new LinkedHashMap<>();
    private boolean dirty = true;
    private float clusteredAtZoom = Float.NaN;
    private Point clusteredAtTarget;

    ClusterizedPlacemarkCollection(BaseMapObjectCollection parent, ClusterListener clusterListener) {
        super(parent, null);
        this.clusterListener = clusterListener;
    }

    /**
     * Groups placemarks closer than clusterRadius (dp on screen) at camera zooms up to minZoom.
     * Call it after adding placemarks.
     */
    public void clusterPlacemarks(double clusterRadius, int minZoom) {
        clusteringOn = true;
        clusterRadiusDp = clusterRadius;
        maxClusterZoom = minZoom;
        dirty = true;
        invalidateMap();
    }

    @Override
    public void clear() {
        for (Cluster c : clusters.values()) {
            c.valid = false;
        }
        clusters = new LinkedHashMap<>();
        clusteringOn = false;
        super.clear();
    }

    @Override
    void onChildrenChanged() {
        dirty = true;
        super.onChildrenChanged();
    }

    /** The clusters of the last grouping. */
    List<Cluster> clusters() {
        return new ArrayList<>(clusters.values());
    }

    /** Regroups for the map's current camera when anything changed since the last grouping. */
    void update(Map map) {
        CameraPosition camera = map.getCameraPosition();
        if (!dirty && camera.getZoom() == clusteredAtZoom && camera.getTarget().equals(clusteredAtTarget)) {
            return;
        }
        dirty = false;
        clusteredAtZoom = camera.getZoom();
        clusteredAtTarget = camera.getTarget();

        java.util.Map<Set<PlacemarkMapObject>, Cluster> next = new LinkedHashMap<>();
        List<Cluster> added = new ArrayList<>();
        if (clusteringOn && camera.getZoom() <= maxClusterZoom) {
            List<PlacemarkMapObject> all = new ArrayList<>();
            for (PlacemarkMapObject p : placemarks()) {
                if (p.isVisible() && p.getGeometry() != null) {
                    all.add(p);
                }
            }
            double radiusPx = clusterRadiusDp * map.density();
            boolean[] taken = new boolean[all.size()];
            for (int i = 0; i < all.size(); i++) {
                if (taken[i]) continue;
                double[] a = map.toScreen(all.get(i).getGeometry());
                List<PlacemarkMapObject> group = new ArrayList<>();
                group.add(all.get(i));
                for (int j = i + 1; j < all.size(); j++) {
                    if (taken[j]) continue;
                    double[] b = map.toScreen(all.get(j).getGeometry());
                    if (Math.hypot(a[0] - b[0], a[1] - b[1]) <= radiusPx) {
                        group.add(all.get(j));
                        taken[j] = true;
                    }
                }
                if (group.size() < 2) continue;
                taken[i] = true;
                Set<PlacemarkMapObject> key = new HashSet<>(group);
                Cluster cluster = clusters.get(key);
                if (cluster == null) {
                    double lat = 0, lon = 0;
                    for (PlacemarkMapObject p : group) {
                        lat += p.getGeometry().getLatitude();
                        lon += p.getGeometry().getLongitude();
                    }
                    PlacemarkMapObject appearance = new PlacemarkMapObject(this,
                            new Point(lat / group.size(), lon / group.size()), null, new IconStyle());
                    cluster = new Cluster(group, appearance);
                    added.add(cluster);
                }
                next.put(key, cluster);
            }
        }
        for (java.util.Map.Entry<Set<PlacemarkMapObject>, Cluster> e : clusters.entrySet()) {
            if (!next.containsKey(e.getKey())) {
                e.getValue().valid = false;
            }
        }
        clusters = next;
        if (clusterListener != null) {
            for (Cluster c : added) {
                clusterListener.onClusterAdded(c);
            }
        }
    }

    /** True when the placemark is drawn as part of a cluster. */
    boolean isClustered(PlacemarkMapObject placemark) {
        for (Set<PlacemarkMapObject> members : clusters.keySet()) {
            if (members.contains(placemark)) {
                return true;
            }
        }
        return false;
    }
}
