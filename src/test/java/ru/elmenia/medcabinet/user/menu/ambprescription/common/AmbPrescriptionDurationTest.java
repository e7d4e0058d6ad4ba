/*
 * Checks the Russian duration line built for a prescription, rendering it with the ru resources
 * qualifier.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo;
import ru.elmenia.domain.common.entity.PeriodRange;

/** The line under a prescription in the list (J48): its period and its length in days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "ru")
public class AmbPrescriptionDurationTest {

    /**
     * Builds a prescription in which only the period and the trailing day count vary; every other
     * argument is fixed.
     */
    private static AmbPrescriptionInfo prescription(PeriodRange period, Integer days) {
        return new AmbPrescriptionInfo(1L, 2L, 3L, "Ибупрофен", 4L, "Петров", 5L, null, null,
                false, false, null, null, null, null, null, "1 таб.", 1, period, null, 2, days);
    }

    @Test
    public void periodAndDaysAreShownTogether() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Calendar months count from 0, so month 2 is March, shown as 03 in the expected text.
        PeriodRange period = new PeriodRange(
                new GregorianCalendar(2026, 2, 1).getTime(), new GregorianCalendar(2026, 2, 10).getTime());

        // The prescription is given 10 days, matching the period counted inclusively; the second
        // case passes null days and its text shows no count.
        assertEquals("С 01.03.2026 по 10.03.2026 (10 дней)",
                AmbPrescriptionInfoUtilsKt.buildDurationDescription(prescription(period, 10)).getString(ctx).toString());
        // Without a start date the end date leads the line with a capital letter.
        assertEquals("По 10.03.2026",
                AmbPrescriptionInfoUtilsKt.buildDurationDescription(
                        prescription(new PeriodRange(null, period.getEnd()), null)).getString(ctx).toString());
    }
}
