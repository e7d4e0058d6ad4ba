/*
 * Stand-in for Yandex MapKit's ClusterTapListener (MapKit is not served by the registry here).
 * Only the members this app calls. Returning true consumes the tap.
 */
package com.yandex.mapkit.map;

public interface ClusterTapListener {
    boolean onClusterTap(Cluster cluster);
}
