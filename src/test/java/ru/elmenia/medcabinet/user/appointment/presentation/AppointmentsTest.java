/*
 * Tests the appointments screen against the stub clinic. tab signs a given patient in and opens
 * AppointmentActivity. pastVisits also switches to the past tab and waits for the doctor's row.
 * Together they cover opening a past visit's details, rating it through the bottom sheet found by
 * rateSheet, an unconfirmed upcoming visit and the placeholder shown when there is none. Two
 * seeded patients are used: ivanov, who has past visits but no upcoming one, and petrova, who has
 * an unconfirmed visit.
 */
package ru.elmenia.medcabinet.user.appointment.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.doctor.RateBottomSheetDialogFragment;
import ru.elmenia.medcabinet.schedule.ScheduleRecInfoActivity;

/** The appointments tab lists the patient's visits (past ones on their tab); a visit opens and can be rated. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppointmentsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Waits for the doctor's name on the past tab before returning, so callers can tap the row at
     * once.
     */
    private Activity pastVisits() throws Exception {
        Activity tab = tab("ivanov", "Test1234");
        AppRun.click(tab, R.id.tvPastRecordsTab);
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(tab)).contains("Смирнов Алексей Петрович"));
        assertTrue(AppRun.visibleTexts(tab) + " " + AppRun.lists(tab), shown);
        return tab;
    }

    @Test
    public void pastVisitIsListedAndOpens() throws Exception {
        Activity tab = pastVisits();
        assertTrue(AppRun.visibleTexts(tab).contains("Клиника на Центральной"));
        AppRun.clickRow(tab, "Смирнов Алексей Петрович");
        Intent details = AppRun.next(tab);
        // Tapping the row only starts the details activity; the intent's target is checked without
        // opening it.
        assertEquals(ScheduleRecInfoActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void likedVisitGetsRated() throws Exception {
        Activity tab = pastVisits();
        // Scrolls the question into view, so the like button tapped next is the one on screen.
        AppRun.scrolledTo(tab, "Понравился приём?");
        AppRun.click(tab, R.id.like);
        AppRun.waitUntil(() -> rateSheet(tab) != null);
        View sheet = rateSheet(tab).requireView();
        View send = sheet.findViewById(R.id.rateSend);
        // Send stays disabled until a rating is chosen.
        assertTrue(!send.isEnabled());
        // The sheet opens whole: its send button lies on the screen.
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The button's bottom, its top in window coordinates plus its height, must not go past the
        // root view's height.
        assertTrue(at[1] + send.getHeight() <= send.getRootView().getHeight());
        ViewGroup scale = sheet.findViewById(R.id.rateScale);
        // Taps the scale's child at index 10, the eleventh.
        AppRun.click(scale.getChildAt(10));
        // After this rating, the sheet's hint changes to the question asking what the patient
        // liked.
        assertEquals("Что вам особенно понравилось?", ((TextView) sheet.findViewById(R.id.rateHint)).getText().toString());
        AppRun.click(send);
        assertTrue(AppRun.waitUntil(() -> "Спасибо за оценку!".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void upcomingVisitAwaitsConfirmation() throws Exception {
        Activity tab = tab("petrova", "Test5678");
        assertTrue(AppRun.visibleTexts(tab) + " " + AppRun.lists(tab),
                AppRun.waitUntil(() -> AppRun.rows(tab).containsAll(java.util.List.of("Смирнов Алексей Петрович", "Запись не подтверждена"))));
    }

    @Test
    public void noUpcomingVisitShowsThePlaceholder() throws Exception {
        Activity tab = tab("ivanov", "Test1234");
        assertTrue(AppRun.visibleTexts(tab) + " " + AppRun.lists(tab),
                AppRun.waitUntil(() -> AppRun.rows(tab).contains("Предстоящих записей нет")));
    }

    /**
     * Signs in with the given login, then opens the appointments activity directly.
     */
    private static Activity tab(String login, String password) throws Exception {
        AppRun.signIn(login, password);
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class));
    }

    /**
     * Looks for the sheet by its tag in each top-level fragment's child manager. It returns the
     * sheet only once its view exists, because the caller goes on to requireView(). It returns
     * null otherwise.
     */
    private static DialogFragment rateSheet(Activity tab) {
        for (Fragment f : ((FragmentActivity) tab).getSupportFragmentManager().getFragments()) {
            Fragment sheet = f.getChildFragmentManager().findFragmentByTag(RateBottomSheetDialogFragment.TAG);
            if (sheet != null && sheet.getView() != null) return (DialogFragment) sheet;
        }
        return null;
    }
}
