/*
 * Checks how a stored measurement turns into a diary row and its status. Systolic 141 with
 * diastolic 80 gives HIGH_PRESSURE, which is critical. Systolic 140 gives NORMAL even with
 * diastolic 95, so the limit lies between 140 and 141 systolic and the diastolic value does not
 * raise the flag.
 */
package ru.elmenia.medcabinet.tonometer.main.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.elmenia.domain.monitoring.entity.MeasurementInfo;

/** A day's measurement in the blood-pressure diary (J51) is flagged by its systolic value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementHistoryStatusTest {

    /**
     * Builds a MeasurementInfo with id 7, the current date and pulse 70, and only the two
     * pressures varied. It then converts it through the same toMeasurementHistory mapping that the
     * diary uses.
     */
    private static TonometerMeasurementHistoryVO row(int systolic, int diastolic) {
        MeasurementInfo info = new MeasurementInfo(7L, 3L, new Date(), systolic, diastolic, 70, false, null, null);
        return TonometerMeasurementHistoryVOKt.toMeasurementHistory(info);
    }

    @Test
    public void onlySystolicAboveTheLimitIsHighPressure() {
        TonometerMeasurementHistoryVO high = row(141, 80);
        assertEquals(TonometerMeasurementHistoryVO.Status.HIGH_PRESSURE, high.getStatus());
        assertTrue(high.getStatus().isCritical());
        // The row keeps the source id, 7.
        assertEquals(7L, high.getId().longValue());

        TonometerMeasurementHistoryVO normal = row(140, 95);
        assertEquals(TonometerMeasurementHistoryVO.Status.NORMAL, normal.getStatus());
        assertFalse(normal.getStatus().isCritical());
    }
}
