/*
 * Turns the clinic's geo mode on through the stub's settings, places the device at given
 * coordinates and signs in, expecting the home route to land on GeoActivity. The geoScreen helper
 * does this setup for all three tests. It registers a lifecycle callback that enables the GPS
 * provider and feeds it the location as soon as a GeoActivity is created. The tests differ in the
 * geoip type and in whether a location is given. Those two inputs decide whether the found region
 * leads to the city list, straight home, or to a message without the request button.
 */
package ru.elmenia.medcabinet.georequest.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.georequest.presentation.selectcity.GeoSelectCityActivity;
import ru.elmenia.medcabinet.user.home.HomeActivity;

/**
 * J02/J18 geo mode: the home screen first opens the geo screen, which offers the region nearest to the device; the
 * patient's own clinics show on a map that zooms.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GeoActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void geoModeHomeOffersTheNearestRegionThenItsCities() throws Exception {
        // Type 2 asks for region and city, so the request button has to open the city picker.
        Activity geo = geoScreen(2, 55.91, 37.81);
        assertTrue(AppRun.visibleTexts(geo).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(geo).stream().anyMatch(t -> t.contains("“Московская обл.”"))));
        AppRun.click(geo.findViewById(R.id.request));
        assertEquals(GeoSelectCityActivity.class.getName(), AppRun.next(geo).getComponent().getClassName());
    }

    @Test
    public void regionOnlyModeGoesHomeToTheRegionsNearestClinics() throws Exception {
        // Type 1 stops at the region, so the request button has to go home rather than to the city
        // list.
        Activity geo = geoScreen(1, 55.91, 37.81);
        assertTrue(AppRun.waitUntil(() -> geo.findViewById(R.id.foundedRegion).isShown()));
        AppRun.click(geo.findViewById(R.id.request));
        Intent root = AppRun.next(geo);
        assertEquals(HomeActivity.class.getName(), root.getComponent().getClassName());
        Activity home = AppRun.open(root);
        assertTrue(AppRun.lists(home), AppRun.waitUntil(() -> AppRun.rows(home).contains("Клиника в Мытищах")));
        // After the geo choice, the home screen has to show the selected region.
        assertTrue(((HomeActivity) home).getBinding().selectedRegion.isShown());

        // "Мои клиники" on the map: "Ближе" zooms in.
        AppRun.click(home.findViewById(R.id.myFilials).findViewById(R.id.all));
        Activity mine = AppRun.open(AppRun.next(home));
        assertTrue(AppRun.waitUntil(() -> mine.findViewById(R.id.showOnMapModeLayout).isShown()));
        AppRun.click(mine, R.id.showOnMapModeLayout);
        com.yandex.mapkit.map.Map map = AppRun.reachable((com.yandex.mapkit.mapview.MapView) mine.findViewById(R.id.map)).getMap();
        // Lets the map settle before the starting zoom is read, so the zoom-in tap is compared
        // against a stable value.
        AppRun.idle(1000);
        float zoom = map.getCameraPosition().getZoom();
        AppRun.click(mine, R.id.zoomIn);
        // The starting zoom is the failure message, showing what the camera held before the tap.
        assertTrue(String.valueOf(zoom), AppRun.waitUntil(() -> map.getCameraPosition().getZoom() > zoom));
    }

    @Test
    public void unknownLocationLeavesTheListOnly() throws Exception {
        // With null coordinates the callback simulates nothing, so the screen has no location to
        // find a region from.
        Activity geo = geoScreen(2, null, null);
        assertTrue(AppRun.visibleTexts(geo).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(geo).contains("Не удалось определить ближайший регион.")));
        assertFalse(geo.findViewById(R.id.request).isShown());
    }

    /** Geo mode on at the clinic (1 region only, 2 region and city), the device at the given place (none if null); signs in and returns the screen reached. */
    private Activity geoScreen(int geoipType, Double latitude, Double longitude) throws Exception {
        // Written into the stub's settings before sign-in, so the app sees geo mode on when it
        // loads them.
        clinic.state().settings.put("geoip", 1).put("geoipType", geoipType);
        // Registered before sign-in because GeoActivity is created during it, and the location has
        // to be fed to that very instance.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {
                // Other activities and the case without coordinates are left untouched.
                if (!(a instanceof GeoActivity) || latitude == null) return;
                LocationManager manager = a.getSystemService(LocationManager.class);
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // Enables the GPS provider first, so the simulated fix comes from an enabled
                // provider.
                shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(manager).simulateLocation(location);
            }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        // The callback stays registered for the rest of the test; only GeoActivity instances react
        // to it.
        Activity geo = AppRun.home("petrova", "Test5678");
        assertEquals(GeoActivity.class, geo.getClass());
        return geo;
    }
}
