/*
 * Opens the patient's doctors screen after sign-in and checks that the visited doctor is listed
 * while another seeded doctor is not. It then types two queries into the screen's filter field.
 * The first matches nobody and must show the placeholder. The second is a lowercase start of the
 * visited doctor's surname and must bring that row back, so the test expects the filter to ignore
 * case and match part of a name.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** "My doctors" lists the doctor the patient visited; the filter narrows it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyDoctorsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void visitedDoctorIsListedAndFiltered() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity doctors = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyDoctorsActivity.class));
        assertTrue(AppRun.visibleTexts(doctors) + " " + AppRun.lists(doctors),
                AppRun.waitUntil(() -> AppRun.rows(doctors).contains("Смирнов Алексей Петрович")));
        // A seeded doctor the patient never visited must stay off the list.
        assertFalse(AppRun.rows(doctors).contains("Кузнецова Ольга Игоревна"));

        AppRun.type(doctors, R.id.etSearchQuery, "Попов");
        // Checked right after typing, with no wait, so the placeholder has to appear as soon as
        // the filter runs.
        assertTrue(doctors.findViewById(R.id.placeholder).isShown());
        AppRun.type(doctors, R.id.etSearchQuery, "смирн");
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(doctors).contains("Смирнов Алексей Петрович")));
    }
}
