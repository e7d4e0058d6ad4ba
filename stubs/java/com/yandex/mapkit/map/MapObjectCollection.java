/*
 * Stand-in for Yandex MapKit's MapObjectCollection (MapKit is not served by the registry here).
 * Only the members this app calls: placemarks and clusterized collections on the map.
 */
package com.yandex.mapkit.map;

public class MapObjectCollection extends BaseMapObjectCollection {

    MapObjectCollection(BaseMapObjectCollection parent, Map map) {
        super(parent, map);
    }

    /** A nested collection whose placemarks can be grouped into clusters. */
    public ClusterizedPlacemarkCollection addClusterizedPlacemarkCollection(ClusterListener clusterListener) {
        ClusterizedPlacemarkCollection collection = new ClusterizedPlacemarkCollection(this, clusterListener);
        children.add(collection);
        onChildrenChanged();
        return collection;
    }
}
