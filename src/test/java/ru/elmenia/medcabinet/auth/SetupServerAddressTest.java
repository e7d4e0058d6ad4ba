package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The clinic address: tapping the login screen's address field opens the address screen, which shows the current
 * address, checks a typed address against the server and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SetupServerAddressTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void addressIsCheckedAgainstTheServerAndHandedBack() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        AppRun.click(login, R.id.etClinicUrl);
        Activity screen = AppRun.open(AppRun.next(login));
        assertEquals(SetupServerAddressActivity.class, screen.getClass());
        // The field shows the address currently in use, which is the address the clinic stub
        // serves on.
        assertEquals("127.0.0.1:8443", ((android.widget.TextView) screen.findViewById(R.id.etClinicUrl)).getText().toString());
        AppRun.type(screen, R.id.etClinicUrl, "адрес клиники");
        AppRun.idle(100);
        // After the typed text has had 100 ms to settle, Save sends it for the server check.
        AppRun.click(screen, R.id.btnSave);
        AppRun.idle(500);
        // Half a second after Save, the screen is still open: the check against the server did not
        // accept the typed text.
        assertFalse(screen.isFinishing());

        AppRun.type(screen, R.id.etClinicUrl, "127.0.0.1:8443");
        AppRun.idle(100);
        AppRun.click(screen, R.id.btnSave);
        // For a valid address the screen finishes by itself; waitUntil reports whether that
        // happened within its polling limit.
        assertTrue(AppRun.waitUntil(screen::isFinishing));
        // Parsing through the activity's own contract checks the result exactly as a caller would
        // read it, with the recorded result code and intent.
        assertEquals("127.0.0.1:8443", new SetupServerAddressActivity.ResultContract()
                .parseResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
    }
}
