/*
 * Checks how PaymentProcessActivity reports a payment result, driving its WebViewClient by hand.
 * Each test opens the activity on the payment form URL and reports a page as finished. It then
 * either navigates to the success URL or presses back, and reads the result code the activity
 * finished with.
 */
package ru.elmenia.medcabinet.user.payment.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The payment page: the bill counts as paid only when the page reached carries the urlOk ending in /payments/success
 * and the browser then goes there; leaving before that is a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentProcessActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    private static final String OK = "https://127.0.0.1:8443/payments/success";
    /**
     * urlOk is encoded as a query value, so its own slashes and colon do not split the form's
     * query.
     */
    private static final String FORM = "https://127.0.0.1:8443/payform?orderid=4002&urlOk=" + Uri.encode(OK);

    @Test
    public void reachingSuccessUrlReportsPaid() {
        PaymentProcessActivity page = open();
        WebView web = page.findViewById(R.id.paymentWebView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Reporting the form as finished is what lets the activity read urlOk from the page
        // reached.
        client.onPageFinished(web, FORM);
        // true means the app takes this navigation itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(web, request(OK)));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void backBeforeSuccessCancels() {
        PaymentProcessActivity page = open();
        WebView web = page.findViewById(R.id.paymentWebView);
        // This form URL has no urlOk, so nothing marks the bill paid before back is pressed.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://127.0.0.1:8443/payform?orderid=4002");
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    private static PaymentProcessActivity open() {
        ActivityController<PaymentProcessActivity> controller = Robolectric.buildActivity(PaymentProcessActivity.class,
                new PaymentProcessActivity.ProcessPayment().createIntent(RuntimeEnvironment.getApplication(), Uri.parse(FORM)));
        // setup() runs create, start and resume, so the WebView and its client exist when the test
        // reads them.
        return controller.setup().get();
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with no redirect, gesture or headers; only getUrl carries test data.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
