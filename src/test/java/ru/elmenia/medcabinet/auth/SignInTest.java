package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.ClinicServer;
import ru.elmenia.medcabinet.AppRun;

/** A patient signs in with login and password, creates a PIN and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {

    private static ClinicServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The application starts Koin once per test; each test gets a new application. */
    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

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
}
