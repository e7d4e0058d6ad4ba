/*
 * Walks through sign-in with Gosuslugi. The login button shows an agreement dialog, and accepting
 * it opens a WebView screen whose first URL must be an OAuth authorize request to the clinic
 * address. The test then plays the browser's part: it posts the sign-in form straight to the
 * server and takes the 302 Location header. It hands that address to the WebView's client as a
 * redirect, so the app's own interception runs. From there it follows the screens that start,
 * passing the profile choice if it appears, until the home screen.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The Gosuslugi button: after the agreement it opens the clinic's sign-in page for the state services
 * account; signing in there (on the stand-in's page) brings the patient, through the redirect the app catches,
 * to the PIN and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginEsiaTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void signingInOnTheClinicsGovernmentPageReachesHome() throws Exception {
        LoginActivity login = AppRun.loginScreen();
        // The button is not assumed to be shown at once, so the test waits until it is before
        // tapping.
        assertTrue(AppRun.waitUntil(() -> login.findViewById(R.id.btnSignInEsia).isShown()));
        AppRun.click(login, R.id.btnSignInEsia);
        // The agreement is a DialogFragment in the support fragment manager, and the first
        // fragment there is taken as that dialog.
        assertTrue(AppRun.waitUntil(() -> !login.getSupportFragmentManager().getFragments().isEmpty()));
        DialogFragment agreement = (DialogFragment) login.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Войдите через Госуслуги", ((TextView) agreement.getDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("* Я принимаю условия обработки персональных данных", ((TextView) agreement.getDialog().findViewById(R.id.tvAgreement)).getText().toString());
        AppRun.click(agreement.getDialog().findViewById(R.id.checkAgreement));
        AppRun.click(agreement.getDialog().findViewById(R.id.btnPositive));

        Activity esia = AppRun.open(AppRun.next(login));
        Uri page = Uri.parse(shadowOf((WebView) esia.findViewById(R.id.esiaWebView)).getLastLoadedUrl());
        assertEquals("https://127.0.0.1:8443/oauth2/authorize", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("code", page.getQueryParameter("response_type"));
        assertEquals("https://127.0.0.1:8443", page.getQueryParameter("redirect_uri"));

        // The page's form, as the browser posts it; the server redirects to the app's address with a code.
        HttpURLConnection form = (HttpURLConnection) new URL("https://127.0.0.1:8443/oauth2/authorize/esia").openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read here
        // instead of the JVM requesting the app's address itself.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            // The redirect_uri is percent-encoded as form data expects, since it contains
            // characters such as ':' and '/'.
            out.write(("login=ivanov&password=Test1234&redirect_uri=" + Uri.encode(page.getQueryParameter("redirect_uri")))
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        String redirect = form.getHeaderField("Location");
        WebView web = esia.findViewById(R.id.esiaWebView);
        // True means the app's client took the redirect itself. The URL doubles as the assertion
        // message, so a failure shows which address was not taken.
        assertTrue(redirect, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(redirect)));
        Activity reached = AppRun.follow(esia);
        // The profile list may or may not come first. When it does, its next button is tapped and
        // the following screen is followed.
        if (reached.getClass().getSimpleName().equals("SelectProfileActivity")) {
            AppRun.click(reached, R.id.next);
            reached = AppRun.follow(reached);
        }
        assertEquals("HomeActivity", reached.getClass().getSimpleName());
    }

    /**
     * Builds a minimal request for shouldOverrideUrlLoading: a main-frame GET redirect with no
     * gesture and no headers, carrying only the URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
