/*
 * Opens the tonometer host for id 7801L and waits until the add-measurement button is shown and
 * enabled, which the test takes as the sign that loading is done. It then finds yesterday's cell
 * in the calendar by its day-of-month text, taps it and expects a row containing "135". Finally it
 * opens the chart's month tab and expects at least two entries. dayCell searches the view tree
 * recursively for that cell.
 */
package ru.elmenia.medcabinet.tonometer;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The programme's history: a day chosen in the calendar shows its measurement, the chart shows the period's. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TonometerHistoryTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void yesterdayShowsItsMeasurementAndTheChartTheProgrammes() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        FragmentActivity screen = Robolectric.buildActivity(TonometerHostActivity.class,
                TonometerHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 7801L)).setup().get();
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> {
            View add = screen.findViewById(R.id.btnAddMeasurement);
            return add != null && add.isShown() && add.isEnabled();
        }));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // String.valueOf gives the day with no leading zero, for example "5" and not "05", which
        // is the form compared with the cell text.
        String date = String.valueOf(yesterday.get(Calendar.DATE));
        // The calendar and its cells may not be built yet, so both are polled; the outcome is
        // ignored here and asserted just below.
        AppRun.waitUntil(() -> screen.findViewById(R.id.calendar) != null && dayCell(screen.findViewById(R.id.calendar), date) != null);
        View day = dayCell(screen.findViewById(R.id.calendar), date);
        assertTrue("no day " + yesterday.get(Calendar.DATE) + " in " + AppRun.visibleTexts(screen), day != null);
        AppRun.click(day);
        assertTrue(AppRun.visibleTexts(screen).toString(),
                AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains("135")));

        // The chart tab is opened and given time before the month tab is tapped; the chart must
        // then be shown with data holding two or more entries.
        AppRun.click(screen, R.id.tvChartTab);
        AppRun.idle(500);
        AppRun.click(screen, R.id.tvMonthTab);
        LineChart chart = screen.findViewById(R.id.chart);
        assertTrue(AppRun.waitUntil(() -> chart.isShown() && chart.getData() != null && chart.getData().getEntryCount() >= 2));
    }

    /** The calendar cell (the clickable row) showing the day of the month. */
    private static View dayCell(View view, String day) {
        // A tvDay view whose text equals the day is the match; from there the search climbs
        // parents until one has a click listener, which is the row that reacts to taps.
        // contentEquals compares character content, so styled text matches too.
        if (view.getId() == R.id.tvDay && day.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        // Otherwise the search goes depth first through the children and returns the first match
        // in child order, or null when nothing beneath this view matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
