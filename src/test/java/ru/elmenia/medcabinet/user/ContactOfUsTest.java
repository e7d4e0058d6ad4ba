package ru.elmenia.medcabinet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import clinicstub.Rec;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** "Contact us" on the home screen shows the clinic's phone and e-mail; the phone opens the dialer, the clinics link the clinics, as a list or on the map. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactOfUsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real sizes, so the map and its sheet have the device's heights
    public void clinicPhoneIsDialled() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        assertTrue(AppRun.waitUntil(() -> home.findViewById(R.id.btnCallToUs).isShown()));
        AppRun.click(home, R.id.btnCallToUs);
        Intent intent = AppRun.next(home);
        assertEquals(ContactOfUsActivity.class.getName(), intent.getComponent().getClassName());
        Activity contacts = AppRun.open(intent);
        assertTrue(AppRun.visibleTexts(contacts).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(contacts).containsAll(java.util.List.of("+7 (495) 000-00-00", "info@clinic.test"))));
        AppRun.click(contacts, R.id.tvPhone);
        Intent dial = org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+7 (495) 000-00-00", dial.getData().toString());

        AppRun.click(contacts, R.id.tvClinicContacts);
        Activity clinics = AppRun.open(AppRun.next(contacts));
        assertTrue(AppRun.visibleTexts(clinics).toString(), AppRun.waitUntil(() -> AppRun.rows(clinics).contains("Клиника на Центральной")));

        // "На карте": the clinics' placemarks, a zoom, a placemark's clinic on the sheet; "Списком" brings the list back.
        AppRun.click(clinics, R.id.showOnMapModeLayout);
        MapView map = AppRun.reachable(clinics.findViewById(R.id.map));
        View screen = clinics.getWindow().getDecorView();
        // Drawn, as the screen shows it, the map fits its placemarks.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        float zoom = map.getMap().getCameraPosition().getZoom();
        AppRun.click(clinics, R.id.zoomOut);
        assertTrue(AppRun.waitUntil(() -> map.getMap().getCameraPosition().getZoom() < zoom));
        AppRun.idle(500);
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The sheet of the lower placemark leaves the map in sight: the upper one is tapped while it is open.
        for (String name : new String[] {"Клиника на Центральной", "Клиника в Мытищах"}) {
            Rec filial = clinic.state().find("FILIAL", "FNAME", name);
            double[] at = map.getMap().toScreen(new Point(filial.d("LATITUDE"), filial.d("LONGTITUDE")));
            AppRun.tap(map, (float) at[0], (float) at[1]);
            assertTrue(AppRun.visibleTexts(clinics).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(clinics).contains(name)));
        }
        assertFalse(AppRun.visibleTexts(clinics).toString(), AppRun.visibleTexts(clinics).contains("Клиника на Центральной"));
        AppRun.click(clinics, R.id.showListModeLayout);
        assertTrue(AppRun.reachable(clinics.findViewById(R.id.allListRecycler)).isShown() && !map.isShown());
    }
}
