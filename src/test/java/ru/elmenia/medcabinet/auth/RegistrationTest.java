/*
 * Drives the whole sign-up flow against the clinic stub held by the rule: the login screen opens
 * the registration form, and the form is filled and confirmed in a dialog. The codes screen then
 * takes the codes the stub recorded as pending. The test also checks that the form stays locked
 * while the codes screen counts down, and that a PATIENT record with the new login exists on the
 * server afterwards. The state object is locked each time it is read, both in the helper and in
 * the final check.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import clinicstub.Rec;
import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.common.views.field.PhoneInput;
import ru.elmenia.common.views.field.SmsCodeView;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** A new patient registers from the login screen, confirms the codes sent by SMS and e-mail and is signed in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegistrationTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Returns the first pending entry whose "kind" is "reg", or null if none is pending; a null
     * here makes the code entry below fail with a NullPointerException. The stream runs under the
     * state's monitor, the same lock the final assertion takes.
     */
    private Rec sent() {
        synchronized (clinic.state()) {
            return clinic.state().pending.values().stream().filter(p -> p.get("kind").equals("reg")).findFirst().orElse(null);
        }
    }

    @Test
    public void newPatientRegistersAndIsSignedIn() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        AppRun.click(login, R.id.clSignUp);
        // The cast to FragmentActivity is needed because the confirmation dialog is fetched later
        // through the support fragment manager.
        FragmentActivity form = (FragmentActivity) AppRun.open(AppRun.next(login));
        AppRun.type(form, R.id.editLastName, "Петров");
        AppRun.type(form, R.id.editFirstName, "Пётр");
        AppRun.type(form, R.id.editThirdName, "Петрович");
        AppRun.type(form, R.id.editEmail, "petrov@example.test");
        // The phone field is a compound view, so the text goes into its inner EditText rather than
        // the container id.
        AppRun.type(((PhoneInput) form.findViewById(R.id.editPhoneContainer)).getEditText(), "9991112233");
        AppRun.click(((DateComponentView) form.findViewById(R.id.editDate)).getEditText());
        // Tapping the date field's inner EditText opens a DatePickerDialog, which is picked up as
        // the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 sets the first of June 1990.
        picker.updateDate(1990, 5, 1);
        AppRun.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idle(100);
        AppRun.click(form, R.id.btnContinue);
        AppRun.idle(100);
        // Takes the first fragment as the confirmation dialog; this holds only while that dialog
        // is the form's first attached fragment.
        DialogFragment check = (DialogFragment) form.getSupportFragmentManager().getFragments().get(0);
        AppRun.click(check.getDialog().findViewById(R.id.btnPositive));

        // The codes screen is opened from the intent the form started, not from the form itself,
        // so both activities stay alive for the check below.
        Activity codes = AppRun.open(AppRun.next(form));
        assertEquals(CheckCodeActivity.class, codes.getClass());
        // Back on the form while the resend countdown runs, an edit leaves "Continue" disabled.
        AppRun.idle(1100);
        // Retyping the same first name still counts as an edit, and that edit is what re-evaluates
        // the button's state.
        AppRun.type(form, R.id.editFirstName, "Пётр");
        assertFalse(form.findViewById(R.id.btnContinue).isEnabled());
        Rec sent = sent();
        // The SMS code goes into SmsCodeView's inner EditText; both codes are read from the entry
        // the stub recorded, so the test never depends on how they are generated.
        AppRun.type(((SmsCodeView) codes.findViewById(R.id.smsCodeView)).getEditSMSCode(), sent.get("code"));
        AppRun.type(codes, R.id.editEmailCode, sent.get("emailCode"));
        AppRun.type(codes, R.id.editNewPassword, "Secret123");
        AppRun.type(codes, R.id.editNewPasswordRepeat, "Secret123");
        AppRun.click(codes, R.id.btnRegistrationComplete);
        // A new patient represents no one else, so no profile choice comes before the home screen.
        assertEquals("HomeActivity", AppRun.follow(codes).getClass().getSimpleName());
        synchronized (clinic.state()) {
            assertTrue(clinic.state().list("PATIENT").stream().anyMatch(p -> "petrov@example.test".equals(p.get("_LOGIN"))));
        }
    }
}
