package ru.elmenia.medcabinet.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.LoginActivity;
import ru.elmenia.medcabinet.schedule.ScheduleListActivity;

/** The employee's (doctor's) month schedule reached after signing in as an employee, and a day's appointments opened from it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoctScheduleActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void employeeSignInShowsTheMonthSchedule() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        // The sign-in type chooser shows once the clinic's public settings allow employees.
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.clAuthType).isShown()));
        AppRun.click(login, R.id.cvEmployeeType);
        AppRun.type(login, R.id.etLogin, "doctor");
        AppRun.type(login, R.id.etPassword, "Doctor123");
        AppRun.click(login.findViewById(R.id.btnSignIn));
        Activity main = AppRun.follow(login);
        assertTrue(main instanceof DoctScheduleActivity);
        RecyclerView days = main.findViewById(R.id.doctScheduleWorkList);
        // The doctor works on weekdays: the month has work days listed.
        assertTrue(AppRun.waitUntil(() -> days.getChildCount() > 0));

        AppRun.click(days.getChildAt(0));
        Activity day = AppRun.open(AppRun.next(main));
        assertEquals(ScheduleListActivity.class, day.getClass());
    }
}
