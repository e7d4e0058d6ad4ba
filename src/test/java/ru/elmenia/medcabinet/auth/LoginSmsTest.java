/*
 * Covers sign-in with a code sent by SMS. sendCode opens the SMS screen from the login screen,
 * fills in phone, full name and birth date, then taps send. With the last name Иванов, the test
 * moves on to the code screen, enters the code read from the clinic state and expects the profile
 * choice. With Сидоров, it expects an alert screen and no code recorded. Both tests read codes
 * from the pending entries of kind sms in the clinic rule's state.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.common.views.field.FioComponent;
import ru.elmenia.common.views.field.PhoneInput;
import ru.elmenia.common.views.field.SmsCodeView;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** Signing in with a code sent by SMS to the patient's phone (phone, full name and birth date asked). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSmsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** Opens the SMS form from the login screen and fills it in; returns it with "send code" tapped. */
    private Activity sendCode(String lastName) throws Exception {
        LoginActivity login = AppRun.loginScreen();
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.btnSignInSms).isShown()));
        AppRun.click(login, R.id.btnSignInSms);
        Activity sms = AppRun.open(AppRun.next(login));
        // The patient data block is not assumed to be shown at once, so the test waits for it
        // before typing.
        assertTrue(AppRun.waitUntil(() -> sms.findViewById(R.id.layoutPatientData).isShown()));
        // Phone and name fields are composite views, so the text goes to the EditText inside each
        // one.
        AppRun.type(((PhoneInput) sms.findViewById(R.id.phoneInput)).getEditText(), "9990000001");
        AppRun.type(((FioComponent) sms.findViewById(R.id.editLastName)).getEditText(), lastName);
        AppRun.type(((FioComponent) sms.findViewById(R.id.editFirstName)).getEditText(), "Иван");
        AppRun.type(((FioComponent) sms.findViewById(R.id.editThirdName)).getEditText(), "Иванович");
        // Tapping the date field opens a DatePickerDialog. Its month is zero-based, so 1980, 0, 15
        // sets 15 January 1980.
        AppRun.click(((DateComponentView) sms.findViewById(R.id.editDate)).getEditText());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1980, 0, 15);
        AppRun.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idle(1100);
        AppRun.click(sms, R.id.btnSend);
        return sms;
    }

    private String sentCode() {
        synchronized (clinic.state()) {
            // An empty string, returned when no sms entry exists, is what
            // dataOfNoPatientSendsNoCode asserts.
            return clinic.state().pending.values().stream().filter(p -> p.get("kind").equals("sms"))
                    .map(p -> p.get("code")).findFirst().orElse("");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real widths, as the row lays them out
    public void codeFromSmsSignsThePatientIn() throws Exception {
        Activity sms = sendCode("Иванов");
        Activity complete = AppRun.open(AppRun.next(sms));
        assertEquals(LoginSmsCompleteActivity.class, complete.getClass());
        // The resend countdown shows beside its text.
        AppRun.reachable(complete.findViewById(R.id.textSendCodeTimer));
        // The code is read from the state only now, after send was tapped on the previous screen.
        AppRun.type(((SmsCodeView) complete.findViewById(R.id.smsCodeView)).getEditSMSCode(), sentCode());
        AppRun.idle(1100);
        AppRun.click(complete, R.id.btnSend);
        assertEquals("SelectProfileActivity", AppRun.follow(complete).getClass().getSimpleName());
    }

    @Test
    public void dataOfNoPatientSendsNoCode() throws Exception {
        Activity sms = sendCode("Сидоров");
        Intent alert = AppRun.next(sms);
        // The regex cuts the short class name down to its last dotted segment, so the check holds
        // whatever package the alert class is in.
        assertEquals("AlertActivity", alert.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // One title: the dialog's own, without the window's.
        assertEquals(java.util.List.of("Ошибка", "Пациент с такими данными не найден", "Закрыть"), AppRun.visibleTexts(AppRun.open(alert)));
        // No pending sms entry means the server issued no code for data matching no patient.
        assertEquals("", sentCode());
    }
}
