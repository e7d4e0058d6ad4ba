/*
 * Drives the password reset from the login screen to the code check screen. The server of the
 * clinic rule records each code it issues in its shared state. codeScreen opens the reset form and
 * submits the login, sentCode reads the pending recovery code back from that state, and confirm
 * enters a code with a new password and returns the text of the dialog that follows. One test uses
 * the issued code and then signs in with the new password; the other submits a made-up code and
 * expects the screen to stay open.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.common.views.field.SmsCodeView;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** A forgotten password: the code sent by SMS sets a new one, and the patient signs in with it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForgotPasswordTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Clinic rule
     * and its own set of pending codes.
     */
    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** From the login screen asks to reset the password of the login; returns the code screen. */
    private Activity codeScreen(LoginActivity login, String user) throws Exception {
        AppRun.click(login, R.id.tvForgotPassword);
        Activity forgot = AppRun.open(AppRun.next(login));
        AppRun.type(forgot, R.id.editLoginOrEmail, user);
        AppRun.idle(100);
        AppRun.click(forgot, R.id.btnResetPassword);
        return AppRun.open(AppRun.next(forgot));
    }

    private String sentCode() {
        // The stream runs while holding the state's monitor, and it yields an empty string when no
        // pending entry has kind rec.
        synchronized (clinic.state()) {
            return clinic.state().pending.values().stream().filter(p -> p.get("kind").equals("rec"))
                    .map(p -> p.get("code")).findFirst().orElse("");
        }
    }

    private static String confirm(Activity screen, String code) throws Exception {
        AppRun.type(((SmsCodeView) screen.findViewById(R.id.smsCodeView)).getEditSMSCode(), code);
        AppRun.type(screen, R.id.editNewPassword, "NewPass123");
        AppRun.type(screen, R.id.editNewPasswordRepeat, "NewPass123");
        AppRun.click(screen, R.id.btnRegistrationComplete);
        // The result dialog appears only after the server answers, so the test waits for it,
        // checking for null first because no dialog may exist yet.
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog is closed with its negative button before the caller checks whether the check
        // screen is finishing.
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppRun.idle(100);
        return message;
    }

    @Test
    public void codeFromSmsSetsANewPasswordThatSignsIn() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        Activity check = codeScreen(login, "ivanov");
        assertEquals(CheckCodeActivity.class, check.getClass());
        assertEquals("Пароль изменён. Войдите с новым паролем", confirm(check, sentCode()));
        assertTrue(check.isFinishing());

        // The login activity from before the reset is reused, so its fields now take the new
        // password.
        AppRun.type(login, R.id.etLogin, "ivanov");
        AppRun.type(login, R.id.etPassword, "NewPass123");
        AppRun.click(login, R.id.btnSignIn);
        assertEquals("SelectProfileActivity", AppRun.follow(login).getClass().getSimpleName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity check = codeScreen(AppRun.loginScreen(), "ivanov");
        assertEquals("Неверный код подтверждения", confirm(check, "000000"));
        assertFalse(check.isFinishing());
    }
}
