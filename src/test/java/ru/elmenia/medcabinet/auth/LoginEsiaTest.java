package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The Gosuslugi button: after the agreement it opens the clinic's sign-in page for the state services
 * account. (The page's own sign-in is the outside service: not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginEsiaTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void esiaButtonOpensTheClinicsSignInPage() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.btnSignInEsia).isShown()));
        AppRun.click(login, R.id.btnSignInEsia);
        assertTrue(AppRun.waitUntil(() -> !login.getSupportFragmentManager().getFragments().isEmpty()));
        DialogFragment agreement = (DialogFragment) login.getSupportFragmentManager().getFragments().get(0);
        AppRun.click(agreement.getDialog().findViewById(R.id.btnPositive));

        Activity esia = AppRun.open(AppRun.next(login));
        Uri page = Uri.parse(shadowOf((WebView) esia.findViewById(R.id.esiaWebView)).getLastLoadedUrl());
        assertEquals("https://127.0.0.1:8443/oauth2/authorize", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("code", page.getQueryParameter("response_type"));
        assertEquals("https://127.0.0.1:8443", page.getQueryParameter("redirect_uri"));
    }
}
