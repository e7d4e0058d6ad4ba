/*
 * Signs in, opens the certificates screen through its own intent factory and waits for a
 * certificate number in the listed rows.
 */
package ru.elmenia.medcabinet.patient.sickcertificates;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;

/** The sick-leave certificates of the last 90 days are listed with their number. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SickCertificatesTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void certificateOfTheLastMonthIsListed() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = AppRun.open(SickCertificatesHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        // Rows are joined with a bar, so the number is found inside any row's text.
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains("910000000123"));
        // On failure the message shows both the visible texts and the lists, to tell what the
        // screen held.
        assertTrue(AppRun.visibleTexts(screen) + " " + AppRun.lists(screen), shown);
    }
}
