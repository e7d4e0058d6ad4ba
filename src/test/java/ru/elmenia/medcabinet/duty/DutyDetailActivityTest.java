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

/** J26: booking the online duty doctor at the nearest window the clinic hands out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DutyDetailActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void nearestWindowIsShownAndReservedForThePatient() throws Exception {
        Activity home = AppRun.signIn("petrova", "Test5678");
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
        for (Rec a : clinic.state().list("APPOINTMENT")) if (a.l("PCODE") == 1003 && a.i("ONLINETYPE") == 2) booked = a;
        assertNotNull(booked);
        assertEquals("2001", booked.get("DCODE"));
        AppRun.open(next);
    }
}
