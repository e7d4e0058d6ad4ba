package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The privacy policy link on the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginPrivacyPolicyTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void policyLinkOpensTheClinicAgreementPageWhenNoPolicyUrlIsConfigured() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        AppRun.click(login, R.id.tvPrivacyPolicy);
        // The intent is taken from Robolectric's record of started activities, so no browser page
        // actually opens.
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://127.0.0.1:8443/agreement/registration", view.getDataString());
    }
}
