/*
 * Signs a doctor in through the employee branch of the login screen. One test reaches Petrova's
 * patient area from an appointment in the schedule list a week ahead. The other reaches it by name
 * search, where three letters find nothing and four find her. Both paths end in the shared check
 * that the area shows her name and that its record card starts RecordToDoctorActivity.
 */
package ru.elmenia.medcabinet.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.LoginActivity;
import ru.elmenia.medcabinet.schedule.ScheduleListActivity;
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity;

/** J43–J45: a doctor opens an appointment's info and the patient's area, or finds the patient by name; booking for the patient starts there. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoctPatientAreaTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * The employee type must be chosen before the credentials are typed, since the chooser appears
     * only once the settings have loaded.
     */
    private static Activity signInDoctor() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        // The sign-in type chooser shows once the clinic's public settings allow employees.
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.clAuthType).isShown()));
        AppRun.click(login, R.id.cvEmployeeType);
        AppRun.type(login, R.id.etLogin, "doctor");
        AppRun.type(login, R.id.etPassword, "Doctor123");
        AppRun.click(login.findViewById(R.id.btnSignIn));
        // Returns whichever screen the sign-in finally leads to, rather than the first intent
        // started.
        return AppRun.follow(login);
    }

    /**
     * Shared by both tests, so either path must produce the same patient area and the same booking
     * entry point.
     */
    private static void assertPatientArea(Intent intent) throws Exception {
        assertEquals(DoctPersonalAreaPatientActivity.class.getName(), intent.getComponent().getClassName());
        Activity area = AppRun.open(intent);
        assertTrue(AppRun.visibleTexts(area).contains("Петрова Анна Сергеевна"));
        AppRun.click(area.findViewById(R.id.cardPersonalAreaRecord));
        assertEquals(RecordToDoctorActivity.class.getName(), AppRun.next(area).getComponent().getClassName());
    }

    @Test
    public void appointmentInfoLeadsToThePatientsArea() throws Exception {
        Activity main = signInDoctor();
        // Sets today's midnight and then adds seven days; Calendar.add carries over month ends, so
        // for example the 28th of a 30-day month moves to the 5th of the next month.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, 7);
        Activity list = AppRun.open(ScheduleListActivity.Companion.newIntent(main, day.getTime()));
        assertTrue(AppRun.visibleTexts(list) + AppRun.lists(list),
                AppRun.waitUntil(() -> AppRun.rows(list).toString().contains("Петрова")));

        AppRun.clickRow(list, "Петрова");
        Intent open = AppRun.next(list);
        assertEquals(DoctInformationAboutRecordActivity.class.getName(), open.getComponent().getClassName());
        Activity info = AppRun.open(open);
        assertTrue(AppRun.visibleTexts(info).toString(), AppRun.visibleTexts(info).contains("Петрова Анна Сергеевна"));
        AppRun.click(info.findViewById(R.id.btnProfile));
        assertPatientArea(AppRun.next(info));
    }

    @Test
    public void patientFoundByNameOnlyFromFourLetters() throws Exception {
        Activity main = signInDoctor();
        // A null date opens the list with no day set; search works from this state.
        Activity list = AppRun.open(ScheduleListActivity.Companion.newIntent(main, null));
        // Three letters, given a full second to settle, must not bring up the patient.
        AppRun.type(list, R.id.etSearchQuery, "Пет");
        AppRun.idle(1000);
        assertFalse(AppRun.rows(list).toString().contains("Петрова Анна"));

        AppRun.type(list, R.id.etSearchQuery, "Петр");
        assertTrue(AppRun.visibleTexts(list) + AppRun.lists(list),
                AppRun.waitUntil(() -> AppRun.rows(list).toString().contains("Петрова Анна")));
        AppRun.clickRow(list, "Петрова Анна");
        // Picking the patient from search raises an AlertDialog whose positive button leads to the
        // patient area.
        AppRun.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertPatientArea(AppRun.next(list));
    }
}
