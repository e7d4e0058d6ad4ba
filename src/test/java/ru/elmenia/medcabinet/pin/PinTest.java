/*
 * Drives the PIN screen of a signed-in app through LockManager. lockScreen signs in, asks
 * LockManager to show the lock screen and opens the intent this starts, and typePin taps the
 * keypad one digit at a time. A right PIN must lead to the profile chooser, or straight home once
 * the chooser is turned off. Wrong codes or a forgotten code end in a confirmation dialog. After
 * it, assertSignedOut checks that the PIN and profiles are gone and that the splash screen comes
 * next.
 */
package ru.elmenia.medcabinet.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.common.LockManager;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.SchedApplication;

/** The PIN lock screen: unlocking, three wrong codes, a forgotten code; choosing the profile after it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PinTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** Signs in, then the app locks itself the way the home screens do after the timeout. */
    private static Activity lockScreen() throws Exception {
        Activity signedIn = AppRun.signIn("ivanov", "Test1234");
        Application app = RuntimeEnvironment.getApplication();
        // Locks at once instead of waiting for the timeout; the started lock activity is then
        // picked up from the signed-in screen.
        LockManager.getInstance(app).showLockScreen(app);
        Intent intent = AppRun.next(signedIn);
        Activity pin = AppRun.open(intent);
        assertEquals(PinActivity.class, pin.getClass());
        return pin;
    }

    private static void typePin(Activity pin, String code) {
        for (char digit : code.toCharArray()) {
            // Each digit is tapped by its label, with a pause so the screen handles one press
            // before the next.
            AppRun.clickText(pin, String.valueOf(digit));
            AppRun.idle(300);
        }
    }

    @Test
    public void rightPinUnlocksAndOffersTheProfiles() throws Exception {
        Activity pin = lockScreen();
        typePin(pin, AppRun.PIN);
        assertEquals(SelectProfileActivity.class, AppRun.follow(pin).getClass());
    }

    /** A PIN set before Android 8 was stored as its HMAC-SHA1 hash; after the system update it still unlocks. */
    @Test
    public void pinSetBeforeAndroid8StillUnlocks() throws Exception {
        Activity pin = lockScreen();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pin);
        // The salt is stored Base64-encoded; it is decoded to text here because the key derivation
        // below takes its bytes.
        String salt = new String(Base64.decode(prefs.getString("PREFERENCE_KEY_PIN_SALT", ""), Base64.DEFAULT), StandardCharsets.UTF_8);
        // Derives the older stored form from the same PIN and salt with PBKDF2 over HMAC-SHA1,
        // 10000 rounds and a 256-bit key, so the screen has to accept that form.
        byte[] sha1 = SecretKeyFactory.getInstance("PBKDF2withHmacSHA1")
                .generateSecret(new PBEKeySpec(AppRun.PIN.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
        // commit writes synchronously, so the replaced value is in place before the first digit is
        // typed.
        prefs.edit().putString("PREFERENCE_KEY_PIN", Base64.encodeToString(sha1, Base64.DEFAULT)).commit();
        typePin(pin, AppRun.PIN);
        assertEquals(SelectProfileActivity.class, AppRun.follow(pin).getClass());
    }

    @Test
    public void threeWrongPinsEndTheSession() throws Exception {
        Activity pin = lockScreen();
        typePin(pin, "0000");
        // One wrong code leaves two tries, so the third wrong code ends the session.
        assertTrue(AppRun.visibleTexts(pin).contains("Осталось попыток: 2"));
        typePin(pin, "0000");
        typePin(pin, "0000");
        // The third wrong code raises the sign-out dialog; confirming it carries out the sign-out.
        confirm(ShadowDialog.getLatestDialog(), "Код введён неверно слишком много раз. Войдите заново.");
        assertSignedOut(pin);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real heights, as the screen lays them out
    public void forgottenPinEndsTheSession() throws Exception {
        Activity pin = lockScreen();
        AppRun.idle(300);
        // The keypad's last row lies on the screen.
        assertOnScreen(pin.findViewById(R.id.btn0));
        // The forgotten-code link must also lie within the window before it is tapped.
        assertOnScreen(pin.findViewById(R.id.btnForgotCode));
        AppRun.clickText(pin, "Забыли код?");
        confirm(ShadowDialog.getLatestDialog(), "Код доступа будет сброшен, все профили удалены. Потребуется войти заново.");
        assertSignedOut(pin);
    }

    @Test
    public void profileChoiceTurnedOffGoesStraightHome() throws Exception {
        // Sign-in lands on the profile chooser here, where the option to stop showing it is
        // clicked.
        Activity profiles = AppRun.signIn("ivanov", "Test1234");
        AppRun.clickText(profiles, "Больше не показывать");
        assertEquals("HomeActivity", AppRun.follow(profiles).getClass().getSimpleName());
        Application app = RuntimeEnvironment.getApplication();
        // Locked again after the chooser was turned off, so unlocking has to skip it.
        LockManager.getInstance(app).showLockScreen(app);
        Activity pin = AppRun.open(AppRun.next(profiles));
        typePin(pin, AppRun.PIN);
        assertEquals("HomeActivity", AppRun.follow(pin).getClass().getSimpleName());
    }

    /** The view lies inside the window, where a user can tap it. */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's top in the window plus its height must not exceed the root view's height;
        // e.g. a top at 1700 px with height 120 px ends at 1820 and fails in an 1800 px window.
        assertTrue(at[1] + view.getHeight() + " px > " + view.getRootView().getHeight(), at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    private static void confirm(android.app.Dialog dialog, String message) {
        AlertDialog alert = (AlertDialog) dialog;
        assertTrue(alert.isShowing());
        // Compares the exact message text, so any change of wording fails the test.
        assertEquals(message, ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Confirms with the positive button, the choice that leads to sign-out, then gives the app
        // a moment to act on it.
        AppRun.click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idle(100);
    }

    private static void assertSignedOut(Activity pin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed out means no PIN set, no stored profiles, the lock screen finishing and the
        // splash screen started next.
        assertFalse(LockManager.getInstance(app).isPinCodeSet());
        assertTrue(((SchedApplication) app).getProfileStorage().getProfileList().isEmpty());
        assertTrue(pin.isFinishing());
        // Keeps only the class name after the last dot, so the check holds whatever package the
        // splash screen is in.
        assertEquals("SplashActivity", AppRun.next(pin).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
