/*
 * Checks two record lists that the profile menu leads to. For each one it signs in, opens the host
 * screen and waits for a known record title in the visible text. Both tests go through assertShows
 * and differ only in the screen class and the expected text.
 */
package ru.elmenia.medcabinet.patient;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.patient.bonus.ClientBonusListHostActivity;
import ru.elmenia.medcabinet.patient.report.ClientReportsListHostActivity;

/** The patient's records screens, opened as the profile menu opens them, show the records the clinic holds. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PatientRecordsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Signs in first because each screen loads the signed-in patient's records; on a timeout the
     * visible texts become the failure message.
     */
    private static void assertShows(Class<? extends Activity> screen, String text) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Searches the joined text, so the title may be part of a longer label.
        boolean shown = AppRun.waitUntil(() -> AppRun.visibleTexts(activity).toString().contains(text));
        assertTrue(AppRun.visibleTexts(activity).toString(), shown);
    }

    @Test
    public void bonusCertificatesAreListed() throws Exception {
        assertShows(ClientBonusListHostActivity.class, "Подарочный сертификат");
    }

    @Test
    public void reportsAreListed() throws Exception {
        assertShows(ClientReportsListHostActivity.class, "Справка для налогового вычета");
    }
}
