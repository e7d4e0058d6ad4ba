/*
 * Stand-in for Yandex MapKit's LocationManager (MapKit is not served by the registry here). Only
 * the members this app calls. It passes on the fixes of Android's own location service (GPS and
 * network providers) on the main thread; the last known fix is sent first. Without the location
 * permission, or without a context, listeners get NOT_AVAILABLE.
 */
package com.yandex.mapkit.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationManager {

    private final Context context;
    private final HashMap<LocationListener, android.location.LocationListener> subscriptions = new HashMap<>();

    /** Made by MapKit.createLocationManager(). */
    public LocationManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private android.location.LocationManager system() {
        return context == null ? null
                : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location convert(android.location.Location l) {
        return new Location(new Point(l.getLatitude(), l.getLongitude()),
                l.hasAccuracy() ? (double) l.getAccuracy() : null, l.getTime());
    }

    /**
     * Starts sending fixes to the listener, at most every minTime ms and after moving minDistance
     * metres. desiredAccuracy, allowUseInBackground, filtering and purpose are not used.
     */
    public void subscribeForLocationUpdates(double desiredAccuracy, long minTime, double minDistance,
                                            boolean allowUseInBackground, FilteringMode filteringMode,
                                            Purpose purpose, final LocationListener locationListener) {
        unsubscribe(locationListener);
        android.location.LocationManager system = system();
        if (system == null) {
            locationListener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE);
            return;
        }
        android.location.LocationListener bridge = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                locationListener.onLocationUpdated(convert(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                locationListener.onLocationStatusUpdated(LocationStatus.AVAILABLE);
            }

            @Override
            public void onProviderDisabled(String provider) {
                locationListener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE);
            }
        };
        List<String> providers = new ArrayList<>();
        for (String p : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            try {
                if (system.isProviderEnabled(p)) {
                    providers.add(p);
                }
            } catch (RuntimeException ignored) {
                // provider unknown on this device
            }
        }
        try {
            android.location.Location last = null;
            for (String p : providers) {
                android.location.Location l = system.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            for (String p : providers) {
                system.requestLocationUpdates(p, minTime, (float) minDistance, bridge, Looper.getMainLooper());
            }
            subscriptions.put(locationListener, bridge);
            locationListener.onLocationStatusUpdated(
                    providers.isEmpty() ? LocationStatus.NOT_AVAILABLE : LocationStatus.AVAILABLE);
            if (last != null) {
                locationListener.onLocationUpdated(convert(last));
            }
        } catch (SecurityException e) {
            system.removeUpdates(bridge);
            locationListener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE);
        }
    }

    /** Stops the fixes to this listener. */
    public void unsubscribe(LocationListener locationListener) {
        android.location.LocationListener bridge = subscriptions.remove(locationListener);
        android.location.LocationManager system = system();
        if (bridge != null && system != null) {
            system.removeUpdates(bridge);
        }
    }
}
