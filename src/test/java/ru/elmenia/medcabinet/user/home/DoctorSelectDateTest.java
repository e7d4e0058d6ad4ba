/*
 * Robolectric tests of the date-and-time filter screen, whose chosen period is read back from the
 * session info of the application's controller. The first test applies tomorrow evening and then
 * clears it. The second sets both times to midnight in turn and checks the from field.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.SchedController;

/** The time-slot filter keeps "tomorrow evening" as the search period; "clear" drops it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoctorSelectDateTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void tomorrowEveningIsKeptUntilCleared() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // Taken before the filter opens; the same session object is read after apply and again
        // after clear.
        SchedController.SessionInfo session = ((SchedApplication) RuntimeEnvironment.getApplication()).getController().getSessionInfo();
        Activity filter = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DoctorSelectDateActivity.class));
        AppRun.click(filter, R.id.tomorrow);
        AppRun.click(filter, R.id.evening);
        AppRun.click(filter, R.id.apply);
        assertTrue(filter.isFinishing());

        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add carries into month and year, so a run on 31.12 expects 01.01 of the next
        // year.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String day = new SimpleDateFormat("dd.MM.yyyy").format(tomorrow.getTime());
        assertEquals(day + " 18:00", format.format(session.getDateFrom()));
        // Evening spans 18:00 to 23:30 of that day, with both ends read through the same
        // default-zone format.
        assertEquals(day + " 23:30", format.format(session.getToDate()));

        Activity again = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DoctorSelectDateActivity.class));
        AppRun.click(again, R.id.clear);
        // Clear resets both ends at once, without pressing apply.
        assertNull(session.getDateFrom());
        assertNull(session.getToDate());
    }

    @Test
    public void fromTimeIsPickedAfterAMidnightEnd() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity filter = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DoctorSelectDateActivity.class));
        // From 00:00 to 00:00 leaves no earlier hour for the "from" wheel, which then shows only "00".
        for (int field : new int[] {R.id.timeFrom, R.id.toTime, R.id.timeFrom}) {
            AppRun.click(filter, field);
            AppRun.click(filter, R.id.applyTime);
        }
        assertEquals("00:00", ((TextView) filter.findViewById(R.id.timeFrom)).getText().toString());
    }
}
