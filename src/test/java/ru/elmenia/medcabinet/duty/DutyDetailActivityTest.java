/*
 * Books the online duty doctor twice from the duty screen and checks the stub clinic's APPOINTMENT
 * records. The first booking is found by patient code 1003 and online type 2 and must be with
 * doctor 2001. The second booking is taken as the last appointment record and must start no
 * earlier than the first one ends, so the same window is not handed out twice.
 */
package ru.elmenia.medcabinet.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.Rec;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** J26: booking the online duty doctor at the nearest window the clinic hands out; a booked window is not handed out again. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DutyDetailActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void nearestWindowIsShownAndReservedForThePatient() throws Exception {
        Activity home = AppRun.signIn("petrova", "Test5678");
        // Opened for the duty entry d1 through the screen's own intent factory, after sign-in so
        // the session is in place.
        DutyDetailActivity screen = Robolectric.buildActivity(DutyDetailActivity.class,
                DutyDetailActivity.Companion.getIntent(home, "d1")).setup().get();
        View book = screen.findViewById(R.id.btn_execute);
        assertTrue(AppRun.waitUntil(book::isShown));
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.visibleTexts(screen).contains("Смирнов Алексей Петрович"));

        AppRun.click(book);

        Intent next = AppRun.next(screen);
        assertNotNull(next);
        assertEquals(DutyInfoActivity.class.getName(), next.getComponent().getClassName());
        Rec booked = null;
        // Keeps the last matching record, so if several match, the latest in list order is the one
        // checked.
        for (Rec a : clinic.state().list("APPOINTMENT")) if (a.l("PCODE") == 1003 && a.i("ONLINETYPE") == 2) booked = a;
        assertNotNull(booked);
        assertEquals("2001", booked.get("DCODE"));
        AppRun.open(next);

        // Reopened, the tile offers the next free window, not the one just booked.
        DutyDetailActivity again = Robolectric.buildActivity(DutyDetailActivity.class,
                DutyDetailActivity.Companion.getIntent(home, "d1")).setup().get();
        assertTrue(AppRun.waitUntil(() -> again.findViewById(R.id.btn_execute).isShown()));
        AppRun.click(again, R.id.btn_execute);
        assertEquals(DutyInfoActivity.class.getName(), AppRun.next(again).getComponent().getClassName());
        Rec second = clinic.state().list("APPOINTMENT").get(clinic.state().list("APPOINTMENT").size() - 1);
        // Times are compared in minutes from midnight, e.g. a second start of 10:30 is 630 and
        // must be at least the first booking's end, 10:20 being 620; the failure message shows the
        // second start as hour:minute.
        assertTrue(second.get("BHOUR") + ":" + second.get("BMIN"), second != booked && second.i("BHOUR") * 60 + second.i("BMIN") >= booked.i("FHOUR") * 60 + booked.i("FMIN"));
    }
}
