/*
 * Covers the settings screen's notification switch and its PIN change flow. The switch test needs
 * no sign-in and reads the stored flag back from the default shared preferences. The PIN test
 * signs in, follows the Intent that settings starts to the PIN screen, types the current code and
 * then the new code twice, and checks the result through LockManager.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.common.LockManager;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.pin.PinActivity;

/** The settings screen: push notifications and the PIN. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void turningNotificationsOffIsRememberedForThePushService() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton notifications = screen.findViewById(R.id.switchNotification);
        // With fresh preferences the switch starts checked.
        assertTrue(notifications.isChecked());

        AppRun.click(notifications);

        // The default of true means a missing key would read as on, so false proves the click
        // stored the switch being off.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("PREFERENCE_KEY_SHOW_NOTIFICATIONS", true));
    }

    @Test
    public void pinIsChangedAfterTheOldOneIsTyped() throws Exception {
        // Sign-in comes first, so a current PIN exists to be changed.
        AppRun.signIn("ivanov", "Test1234");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppRun.click(screen, R.id.cvChangePin);
        Intent next = AppRun.next(screen);
        assertEquals(PinActivity.class.getName(), next.getComponent().getClassName());

        // The PIN screen is built from the Intent that settings started, so it runs in the mode
        // settings asked for.
        Activity pin = Robolectric.buildActivity(PinActivity.class, next).setup().get();
        // Three codes in order: the current AppRun.PIN, then the new code typed twice; each digit
        // is tapped by its key label, with a pause after each so the screen can handle it.
        for (String code : new String[] {AppRun.PIN, "2580", "2580"}) {
            for (char digit : code.toCharArray()) {
                AppRun.clickText(pin, String.valueOf(digit));
                AppRun.idle(300);
            }
        }
        LockManager lock = LockManager.getInstance(RuntimeEnvironment.getApplication());
        // After the flow only the new code must be accepted, and the old one refused.
        assertTrue(lock.checkPinCode("2580"));
        assertFalse(lock.checkPinCode(AppRun.PIN));
    }
}
