/*
 * Changes the password on its own screen against the stub clinic, where patient 1001 stores it as
 * _PASSWORD. Matching entries must be saved and followed by a dialog. A repeat differing by one
 * character must mark the repeat field with an error and keep the sign-in password "Test1234".
 */
package ru.elmenia.medcabinet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePasswordActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Signs in, opens the screen and types both fields, then presses save. There is no wait for
     * loading, because the form starts empty.
     */
    private static Activity changePassword(String password, String repeat) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                ChangePasswordActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppRun.type(screen, R.id.editNewPassword, password);
        AppRun.type(screen, R.id.editNewPasswordRepeat, repeat);
        AppRun.click(screen, R.id.btnSave);
        return screen;
    }

    @Test
    public void newPasswordIsSavedOnTheServer() throws Exception {
        changePassword("Newpass123!", "Newpass123!");
        assertTrue(AppRun.waitUntil(() -> "Newpass123!".equals(clinic.state().patient(1001).get("_PASSWORD"))));
        // The dialog is checked only after the password is stored, by polling for any dialog at
        // all.
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
    }

    @Test
    public void differentRepeatIsRefusedWithoutARequest() throws Exception {
        // The entries differ only in the last character, 3 versus 4.
        Activity screen = changePassword("Newpass123!", "Newpass124!");
        AppRun.idle(500);
        assertTrue(((MainEditText) screen.findViewById(R.id.editNewPasswordRepeat)).haveError());
        assertEquals("Test1234", clinic.state().patient(1001).get("_PASSWORD"));
    }
}
