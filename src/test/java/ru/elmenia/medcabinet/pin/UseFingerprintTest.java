/*
 * Drives a first sign-in through PIN creation up to the fingerprint offer, answers it, then forces
 * the lock screen and checks how that answer shows in saved settings and in the lock screen's
 * layout. Both tests share lockScreenAfter and differ only in the button id pressed on the offer
 * screen. Each screen is reached by opening the intent the previous one started, so the steps must
 * run in this order.
 */
package ru.elmenia.medcabinet.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.common.LockManager;
import ru.elmenia.data.source.SettingsDataSource;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.LoginActivity;

/** After the new PIN the app offers fingerprint unlock; turned on, the lock screen offers the fingerprint button. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UseFingerprintTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** Signs in and creates the PIN; answers the fingerprint offer; returns the lock screen shown afterwards. */
    private static Activity lockScreenAfter(int answer) throws Exception {
        LoginActivity login = AppRun.loginScreen();
        AppRun.type(login, R.id.etLogin, "ivanov");
        AppRun.type(login, R.id.etPassword, "Test1234");
        AppRun.click(login, R.id.btnSignIn);
        Activity current = login;
        // Steps from screen to screen until the offer appears; if it never appears, nothing else
        // ends this loop.
        while (!(current instanceof UseFingerprintActivity)) {
            current = AppRun.open(AppRun.next(current));
            if (current instanceof PinActivity) {
                // Eight taps give the first four PIN characters twice in a row, since i % 4 cycles
                // 0,1,2,3,0,1,2,3; for example, i = 5 taps the character at index 1.
                for (int i = 0; i < 8; i++) {
                    AppRun.clickText(current, AppRun.PIN.substring(i % 4, i % 4 + 1));
                    AppRun.idle(300);
                }
            }
        }
        AppRun.click(current, answer);
        // The screen the answer leads to is kept because the lock screen's intent is read as the
        // next one started after it.
        Activity signedIn = AppRun.follow(current);
        Application app = RuntimeEnvironment.getApplication();
        // Locks at once instead of waiting for the app to do it, so the next started intent is the
        // lock screen.
        LockManager.getInstance(app).showLockScreen(app);
        return AppRun.open(AppRun.next(signedIn));
    }

    @Test
    public void fingerprintTurnedOnIsOfferedOnTheLockScreen() throws Exception {
        Activity pin = lockScreenAfter(R.id.btnUse);
        assertTrue(new SettingsDataSource(RuntimeEnvironment.getApplication()).isFinger());
        // A PinActivity with btnRemove visible is what this test reads as the fingerprint button
        // on the lock screen.
        assertEquals(PinActivity.class, pin.getClass());
        assertTrue(pin.findViewById(R.id.btnRemove).isShown());
    }

    @Test
    public void fingerprintDeclinedIsNotOffered() throws Exception {
        // The screen's class isn't checked here; only the saved setting and the hidden control
        // are.
        Activity pin = lockScreenAfter(R.id.btnNotUse);
        assertFalse(new SettingsDataSource(RuntimeEnvironment.getApplication()).isFinger());
        assertFalse(pin.findViewById(R.id.btnRemove).isShown());
    }
}
