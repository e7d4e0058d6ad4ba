package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.ClinicServer;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The privacy policy link on the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginPrivacyPolicyTest {

    private static ClinicServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The program's Koin lives in the sandbox the test classes share; a test class before this one left it started.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void policyLinkOpensTheClinicAgreementPageWhenNoPolicyUrlIsConfigured() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://127.0.0.1:8443/agreement/registration", view.getDataString());
    }
}
