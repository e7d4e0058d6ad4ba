/*
 * Opens the no-connection screen directly and taps retry twice, once while offline and once after
 * AppRun.online(). The outcome is read through the activity's shadow: whether the screen is
 * finishing and which activity it started.
 */
package ru.elmenia.medcabinet.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.SplashActivity;

/** The no-connection screen lets the user retry: offline it stays, online it resumes the start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NoConnectionTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void retryLeavesOnlyOnceTheNetworkIsBack() throws Exception {
        Activity screen = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        // Offline at the start, so the tap must neither finish the screen nor start anything.
        AppRun.click(screen, R.id.updateBtn);
        assertFalse(screen.isFinishing());
        // getNextStartedActivity removes the intent it returns, so the later check sees only what
        // the second tap started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        AppRun.online();
        AppRun.click(screen, R.id.updateBtn);
        assertTrue(screen.isFinishing());
        // Once online, retry hands over to the splash screen and closes itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
