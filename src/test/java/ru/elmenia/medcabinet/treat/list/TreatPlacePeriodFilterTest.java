/*
 * Checks the preset three-month filter on the medical-record list. Its period holds a date two
 * months back and now, but not one four months back; the exact edge is not tested. Wrapping the
 * same range with customPeriod still yields a CustomPeriod, carrying an equal range.
 */
package ru.elmenia.medcabinet.treat.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.elmenia.domain.common.entity.PeriodRange;
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter;

/** J37: the medical-record list filtered to the last three months. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TreatPlacePeriodFilterTest {

    /**
     * Steps back whole calendar months from the current moment, keeping the time of day. For
     * example, on 31 May it gives the last day of February, because Calendar clamps the day.
     */
    private static Date monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTime();
    }

    @Test
    public void lastThreeMonthsKeepsRecentVisitsOnly() {
        TreatPlacePeriodFilter filter = TreatPlacePeriodFilter.Companion.for3Months();
        PeriodRange period = filter.getPeriod();

        assertTrue(filter instanceof TreatPlacePeriodFilter.For3Months);
        assertTrue(period.contains(monthsAgo(2)));
        assertTrue(period.contains(new Date()));
        assertFalse(period.contains(monthsAgo(4)));

        // a chosen range stays a custom one even when it equals a preset
        TreatPlacePeriodFilter custom = TreatPlacePeriodFilter.Companion.customPeriod(period);
        assertTrue(custom instanceof TreatPlacePeriodFilter.CustomPeriod);
        // The custom filter returns a period equal to the one it was given.
        assertEquals(period, custom.getPeriod());
    }
}
