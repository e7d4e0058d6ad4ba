package ru.elmenia.medcabinet.tonometer.main.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BP measurements screen calendar: a period of days, selection limited to days up to the last available one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarDaysAdapterTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void selectsDaysOnlyUpToMaxAvailableDay() {
        CalendarDaysAdapter adapter = new CalendarDaysAdapter();
        Date today = new Date();

        adapter.setPeriod(new Date(today.getTime() - 10 * DAY), new Date(today.getTime() + 10 * DAY), today);
        assertEquals(21, adapter.getItemCount());

        assertEquals(10, adapter.setSelectedDay(today));
        assertEquals(10, adapter.getSelectedPosition());

        // a future day past the last available one is refused and the selection stays
        assertEquals(-1, adapter.setSelectedDay(new Date(today.getTime() + 3 * DAY)));
        assertEquals(10, adapter.getSelectedPosition());
    }

    @Test
    public void aOneDayPeriodShowsThatDay() {
        CalendarDaysAdapter adapter = new CalendarDaysAdapter();
        Date today = new Date();

        adapter.setPeriod(today, today, today);
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.setSelectedDay(today));
    }
}
