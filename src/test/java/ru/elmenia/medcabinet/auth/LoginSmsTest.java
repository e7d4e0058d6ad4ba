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
        login.findViewById(R.id.btnSignInSms).performClick();
        Activity sms = AppRun.open(AppRun.next(login));
        assertTrue(AppRun.waitUntil(() -> sms.findViewById(R.id.layoutPatientData).isShown()));
        ((PhoneInput) sms.findViewById(R.id.phoneInput)).getEditText().setText("9990000001");
        ((FioComponent) sms.findViewById(R.id.editLastName)).getEditText().setText(lastName);
        ((FioComponent) sms.findViewById(R.id.editFirstName)).getEditText().setText("Иван");
        ((FioComponent) sms.findViewById(R.id.editThirdName)).getEditText().setText("Иванович");
        ((DateComponentView) sms.findViewById(R.id.editDate)).getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1980, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(1100);
        sms.findViewById(R.id.btnSend).performClick();
        return sms;
    }

    private String sentCode() {
        synchronized (clinic.state()) {
            return clinic.state().pending.values().stream().filter(p -> p.get("kind").equals("sms"))
                    .map(p -> p.get("code")).findFirst().orElse("");
        }
    }

    @Test
    public void codeFromSmsSignsThePatientIn() throws Exception {
        Activity sms = sendCode("Иванов");
        Activity complete = AppRun.open(AppRun.next(sms));
        assertEquals(LoginSmsCompleteActivity.class, complete.getClass());
        ((SmsCodeView) complete.findViewById(R.id.smsCodeView)).getEditSMSCode().setText(sentCode());
        AppRun.idle(1100);
        complete.findViewById(R.id.btnSend).performClick();
        assertEquals("SelectProfileActivity", AppRun.follow(complete).getClass().getSimpleName());
    }

    @Test
    public void dataOfNoPatientSendsNoCode() throws Exception {
        Activity sms = sendCode("Сидоров");
        Intent alert = AppRun.next(sms);
        assertEquals("AlertActivity", alert.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(AppRun.visibleTexts(AppRun.open(alert)).contains("Пациент с такими данными не найден"));
        assertEquals("", sentCode());
    }
}
