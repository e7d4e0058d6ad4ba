/*
 * Decides how a WebView hosted in an Activity handles navigation and load failures. Web and
 * javascript: URLs load in place. intent: URLs become browsable Intents that are launched only if
 * some activity can take them. Any other scheme is URL-decoded and handed to
 * ExternalSchemeHelperService as a started service, with a Messenger for its replies. Load errors
 * show a toast and close the host activity unless it is the login screen, SSL errors cancel the
 * load, and the remaining overrides only log and defer to the defaults.
 */
package com.vc.gui.logic.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Messenger;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilavel.media.R;
import com.vc.gui.activities.LoginActivity;
import com.vc.gui.activities.SchemeHelper;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.service.ExternalSchemeHelperService;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.net.URISyntaxException;

/**
 * Custom WebView client (handles events, for example - url loading, page errors etc.).
 */
public class DefaultWebViewClient extends WebViewClient {

    private final static String TAG = "DefaultWebViewClient";

    /**
     * Used both to start the scheme service and to finish the screen after a load error.
     */
    private final Activity mActivity;

    public DefaultWebViewClient(final Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        AppLogger.i(TAG, "Receive HttpAuthRequest host = " + host + "realm = " + realm);
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        AppLogger.i(TAG, " Scale changed oldScale = " + oldScale + "newScale = " + newScale);
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.e(TAG, "url = " + url + "\nview = " + view);
        // Returning false lets the WebView load these URLs itself.
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("javascript:")) {
            return false;
        } else if (url.startsWith("intent:")) {
            try {
                Context context = view.getContext();
                // URI_INTENT_SCHEME makes parseUri read the intent: URI format into an Intent.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                if (intent != null) {
                    // Adding BROWSABLE and clearing the component and selector means only
                    // activities that accept links can be chosen, not a component named inside the
                    // URL.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // The WebView stops before the external app is launched.
                    view.stopLoading();

                    // resolveActivity returns null when nothing matches; the intent is then
                    // dropped, yet true is still returned, so the WebView does not try to load it.
                    if (context.getPackageManager().resolveActivity(intent,
                            PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(intent);
                    }

                    return true;
                }
            } catch (URISyntaxException e) {
                AppLogger.e(TAG, "Can't resolve intent:", e);
                return false;
            }

            // Reached when parseUri yields null; the WebView then handles the URL itself.
            return false;
        }

        Uri content;
        try {
            content = Uri.parse(url);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
            return false;
        }
        // For an opaque URL such as "x:abc" the scheme-specific part is "abc". It is passed
        // through SchemeHelper.getUrlDecodedString before use.
        String scheme = content.getSchemeSpecificPart();
        scheme = SchemeHelper.getUrlDecodedString(scheme);
        // The service gets the decoded string, the value 0 and a Messenger whose replies go to
        // SchemeHelper.ClientHandler. Returning true keeps the WebView from loading the URL.
        final Intent intent = ExternalSchemeHelperService.generateIntent(mActivity, scheme, 0, new Messenger(new SchemeHelper.ClientHandler()));
        mActivity.startService(intent);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLogger.i(TAG, "errorCode = " + errorCode + " url = " + failingUrl + "\nview = " + view);
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The WebView's error description is shown to the user as it is.
        AlertGenerator.showToast(description);
        // A LoginActivity host stays open after a load error; any other host activity is closed.
        if (!(mActivity instanceof LoginActivity)) {
            mActivity.finish();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading the page whose certificate failed; the user only sees a toast.
        handler.cancel();
        AlertGenerator.showToast(R.string.notification_error_ssl_cert_invalid);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TraceHelper.printTraceMethodName("url = " + url + "\nview = " + view);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TraceHelper.printTraceMethodName("url = " + url + "\nview = " + view);
        super.onPageFinished(view, url);
    }
}
