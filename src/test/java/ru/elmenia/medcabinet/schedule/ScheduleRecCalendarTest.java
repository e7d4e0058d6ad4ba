/*
 * Checks the visit card's add-to-calendar control in two device setups: with DeviceCalendar
 * registered under the calendar authority, and with no provider at all. The shared helper opens
 * the card and waits for the control. Each test then taps it and reads the recorded events and the
 * card's texts and enabled state.
 */
package ru.elmenia.medcabinet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import devicestub.DeviceCalendar;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** J36: a coming visit goes into the device calendar from its card; a device without a calendar gets an error. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScheduleRecCalendarTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Returns only once the calendar control is shown, so the tests' taps never come before it is
     * visible.
     */
    private static Activity comingVisitCard() throws Exception {
        Intent visitCard = AppRun.comingVisitCard();
        Activity card = AppRun.open(visitCard);
        assertTrue(AppRun.waitUntil(() -> card.findViewById(R.id.addCalendarContainer).isShown()));
        return card;
    }

    @Test
    public void visitIsAddedToTheCalendar() throws Exception {
        // events is a static list that outlives a single test, so it is emptied before the
        // provider is registered and its size is counted.
        DeviceCalendar.events.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        Activity card = comingVisitCard();
        AppRun.click(card.findViewById(R.id.addCalendarContainer));
        AppRun.idle(500);
        assertEquals(1, DeviceCalendar.events.size());
        assertEquals("Приём у врача: Смирнов Алексей Петрович", DeviceCalendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertTrue(AppRun.visibleTexts(card).contains("Добавлено в календарь"));
        // After a successful add, the control stays on screen but is disabled.
        assertFalse(card.findViewById(R.id.addCalendarContainer).isEnabled());
    }

    @Test
    public void withoutACalendarTheVisitStaysOut() throws Exception {
        // No provider is registered in this test, so the control staying enabled with its original
        // caption is the expected outcome; the failure message also prints DeviceCalendar.events.
        Activity card = comingVisitCard();
        AppRun.click(card.findViewById(R.id.addCalendarContainer));
        AppRun.idle(500);
        assertTrue(AppRun.visibleTexts(card) + " " + DeviceCalendar.events, card.findViewById(R.id.addCalendarContainer).isEnabled()
                && AppRun.visibleTexts(card).contains("Добавить в календарь"));
    }
}
