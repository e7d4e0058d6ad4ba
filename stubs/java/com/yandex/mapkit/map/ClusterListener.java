/*
 * Stand-in for Yandex MapKit's ClusterListener (MapKit is not served by the registry here). Only
 * the members this app calls: told of each new cluster, to style it.
 */
package com.yandex.mapkit.map;

public interface ClusterListener {
    void onClusterAdded(Cluster cluster);
}
