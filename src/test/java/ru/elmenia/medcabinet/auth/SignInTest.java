package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;

/** A patient signs in with login and password, creates a PIN and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void patientSignsInAndReachesHome() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        System.out.println("Screen reached: " + home.getClass().getName() + " " + AppRun.visibleTexts(home));
        assertEquals("HomeActivity", home.getClass().getSimpleName());
        // The home screen shows the patient's data loaded from the clinic, and no error alert.
        assertTrue(AppRun.visibleTexts(home).contains("Иванов Иван Иванович"));
        assertTrue(AppRun.visibleTexts(home).contains("Консультация кардиолога"));
    }

    /** Started again, the app signs in with the last profile by itself and opens the home screen. */
    @Test
    public void relaunchSignsInWithTheLastProfile() throws Exception {
        AppRun.home("ivanov", "Test1234");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("HomeActivity", AppRun.follow(splash).getClass().getSimpleName());
    }

    /** Opened to edit the stored profile, the login screen offers no sign-up. */
    @Test
    public void editingTheProfileOffersNoSignUp() throws Exception {
        ProfileStorage profiles = ((SchedApplication) AppRun.home("ivanov", "Test1234").getApplication()).getProfileStorage();
        profiles.setEditProfile(profiles.getProfileList().get(0));
        Activity login = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppRun.idle(1000);
        assertFalse(login.findViewById(R.id.clSignUp).isShown());
    }
}
