/*
 * Walks the region-then-city choice from the region list screen. It picks a region, narrows the
 * city list by typing part of a name into the search field, and picks the city. The resulting
 * intent must start the home screen in a cleared task, which the test checks through its
 * FLAG_ACTIVITY_CLEAR_TASK bit.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectregion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.georequest.presentation.selectcity.GeoSelectCityActivity;
import ru.elmenia.medcabinet.user.home.HomeActivity;

/** J18: the patient picks a region from the clinic's list, finds a city of it by name and the home screen starts anew. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GeoSelectRegionActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void regionThenCityFoundByNameOpensHomeAnew() throws Exception {
        Activity home = AppRun.signIn("petrova", "Test5678");
        // Opened directly after sign-in, with the home screen as the context of its intent.
        Activity regions = AppRun.open(new Intent(home, GeoSelectRegionActivity.class));
        assertTrue(AppRun.lists(regions), AppRun.waitUntil(() -> AppRun.rows(regions).containsAll(java.util.List.of("Москва", "Московская обл."))));
        assertTrue(AppRun.visibleTexts(regions).contains("Выберите регион"));

        // Picking a region must lead to the city picker for that region.
        AppRun.clickRow(regions, "Московская обл.");
        Intent next = AppRun.next(regions);
        assertEquals(GeoSelectCityActivity.class.getName(), next.getComponent().getClassName());
        Activity cities = AppRun.open(next);
        assertTrue(AppRun.visibleTexts(cities).contains("Выберите город"));
        // Typing a prefix filters the city list; the check waits for the matching city to appear.
        AppRun.type(cities, R.id.search, "Мыт");
        assertTrue(AppRun.lists(cities), AppRun.waitUntil(() -> AppRun.rows(cities).contains("г. Мытищи")));

        AppRun.clickRow(cities, "г. Мытищи");
        Intent root = AppRun.next(cities);
        assertNotNull(root);
        assertEquals(HomeActivity.class.getName(), root.getComponent().getClassName());
        // The clear-task bit makes the picked city start home anew instead of stacking it over the
        // earlier screens.
        assertTrue((root.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
