/*
 * Hosts a full-screen WebView dialog that loads a social sign-in page from the url argument and
 * turns the page's web commands into a WebAuthData result for the registered
 * WebViewDialogListener. onCreateDialog builds the dialog and lets subclasses supply content
 * through setContent. initUI then configures and loads the WebView, which stays invisible until a
 * page finishes loading. The inner WebViewClient handles SSL and load errors, URL rewriting and
 * revealing the page, while the ChromeClientCallback methods receive commands and errors. Results
 * go through afterAuthorizationDataCatchedActions, which dismisses the browser and reports the
 * data or null to the listener.
 */
package com.vc.gui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.SocialSettings;
import com.vc.data.WebAuthData;
import com.vc.data.enums.FacebookLoginActions;
import com.vc.data.enums.LayerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.view.ViewHelper;
import com.vc.gui.logic.web.DefaultWebChromeClient;
import com.vc.gui.logic.web.DefaultWebViewClient;
import com.vc.gui.logic.web.WebCommandsHandler;
import com.vc.interfaces.observer.ChromeClientCallback;
import com.vc.interfaces.observer.WebViewDialogListener;
import com.vc.listeners.LockDialogsHwButtonsListener;
import com.vc.model.ExternalInitiatedLoginStateHolder;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.GAHelper;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.convertvalues.Md5Helper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.network.UrlBuilder;
import com.vc.utils.network.UrlPair;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class FetchAppDataBrowser extends DialogFragment implements ChromeClientCallback {

    public static final String TAG = FetchAppDataBrowser.class.getSimpleName();
    /**
     * Toggled by showTemplate and hideTemplate around each page load.
     */
    protected View mVisualTemplate;
    /**
     * Passed to the listener with each result and used as the analytics label.
     */
    protected String socialNetworkType;
    private WebView mWebView;
    private ProgressBar pbPageLoading;
    /**
     * URLs starting with this prefix are left out of the user agent rewrite in
     * shouldOverrideUrlLoading.
     */
    private static final String VK_PREFIX = "https://login.vk";
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Mozilla/5.0 Safari/537.36";
    /**
     * Cleared after a back press, so that path sends onCancel at most once and later results are
     * dropped.
     */
    private WebViewDialogListener mCatchListener = null;
    private boolean visible = false;
    /**
     * Static, so shared by every instance; reset in onCreateDialog and set by the timeout task,
     * after which the page start and finish callbacks skip their normal handling.
     */
    private static final AtomicBoolean needCloseByReject = new AtomicBoolean(false);
    /**
     * Set through onJsToggle; while false, onPageFinished reloads the social-reg page instead of
     * revealing it.
     */
    private boolean mIsJsToggle = false;

    private void showTemplate() {
        mVisualTemplate.setVisibility(View.VISIBLE);
    }

    public void hideTemplate() {
        mVisualTemplate.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar) {

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                if (mCatchListener != null) {
                    mCatchListener.onCancel();
                    mCatchListener = null;
                }
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // The menu key is consumed here; startTracking lets the system follow the press
                // for long press and key up.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    event.startTracking();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };

        // A subclass hook for the dialog's content; it runs before initUI, which looks up the
        // browser and progress views inside the dialog.
        setContent(dialog);

        dialog.setOnKeyListener(new LockDialogsHwButtonsListener());
        // Clears any reject state left by an earlier instance, since the flag is static.
        needCloseByReject.set(false);
        try {
            // Setup failures are logged, and the dialog is still returned.
            initUI(dialog);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }
        return dialog;
    }

    /**
     * When run, marks the session as rejected so the page callbacks stop, closes the browser, and
     * shows a toast if an activity is still attached.
     */
    private final Runnable closeByTimeout = () -> {
        AppLogger.i(TAG, "Start close by timeout Task");
        needCloseByReject.set(true);
        dismissBrowser();
        if (getActivity() != null) {
            AlertGenerator.showToast(R.string.msg_rejected_by_timeout);
        }

    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels a pending timeout so it cannot act on a dismissed dialog.
        VCEngine.getHandler().removeCallbacks(closeByTimeout);
        super.onDismiss(dialog);
    }

    protected void initUI(Dialog dialog) {
        // Arguments must be present; a missing url key closes the browser before any WebView
        // setup.
        String sUrl = getArguments().getString("url");

        if (sUrl == null) {
            dismissBrowser();
            return;
        }

        if (getActivity() == null) {
            dismissBrowser();
            return;
        }

        pbPageLoading = dialog.findViewById(R.id.pb_dialog_browser);
        mWebView = dialog.findViewById(R.id.wv_dialog_browser);
        // Uses a software layer, JavaScript on and no caching; the calls that follow also wipe
        // earlier content, cache and SSL choices.
        ViewHelper.getInstance().setLayerType(mWebView, LayerType.SOFTWARE);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearAnimation();
        // On JellyBean MR2 and later the old page is replaced with about:blank; older versions use
        // clearView.
        if (OsVersionInfo.hasJellyBeanMR2()) {
            mWebView.loadUrl("about:blank");
        } else {
            mWebView.clearView();
        }
        mWebView.clearCache(true);
        mWebView.clearSslPreferences();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new TcWebViewClient(getActivity()));
        mWebView.setWebChromeClient(new DefaultWebChromeClient(pbPageLoading, this));
        // Hidden until onPageFinished reveals it through showFormAfterLoading.
        mWebView.setVisibility(View.INVISIBLE);

        if (sUrl != null) {
            AppLogger.i(TAG, "load new url = " + sUrl);
            mWebView.loadUrl(sUrl);
        }
    }

    private void dismissBrowser() {
        try {
            dismiss();
            // Nulling the view makes later callbacks such as onPageFinished skip work that needs
            // it; any exception from dismiss is ignored.
            mWebView = null;
            AppLogger.i(TAG, "WebView. dismissBrowser");
        } catch (Exception ignored) {
        }
    }

    private void showFormAfterLoading() {
        // Posted to the engine handler; if the dialog is already gone the lookup throws and the
        // error is ignored.
        VCEngine.getHandler().post(() -> {
            try {
                getDialog().findViewById(R.id.wv_dialog_browser).setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        });
    }

    private class TcWebViewClient extends DefaultWebViewClient {

        public TcWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final PreferencesManager pm = new PreferencesManager(App.appInfo().getAppCtx());

            AppLogger.d(TAG, "SSL Certificate error.");
            AppLogger.d(TAG, "Url:" + error.getUrl());
            AppLogger.d(TAG, "Certificate:" + error.getCertificate());
            AppLogger.d(TAG, "Primary Error Code:" + error.getPrimaryError());
            AppLogger.d(TAG, "Error:" + error);
            AppLogger.d(TAG, "SSL Certificate error.");
            TraceHelper.printTraceMethodName("SSL Certificate error." + error.getPrimaryError());
            if (error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(FetchAppDataBrowser.this.getActivity());
                builder.setCancelable(false);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);

                builder.setPositiveButton(R.string.webpage_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                        pm.setSSLWarningShown(true);
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissBrowser();
                        handler.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // Any SSL error other than an untrusted certificate closes the browser, cancels
                // the load and shows the invalid-certificate toast.
                dismissBrowser();
                handler.cancel();
                AlertGenerator.showToast(R.string.notification_error_ssl_cert_invalid);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Plain-http Google Plus URLs, and MS URLs not on the VK login prefix, are loaded over
            // https with the desktop user agent, and the default handling is skipped. The user
            // agent stays set for later loads in this WebView, and replaceAll swaps every http: in
            // the string, including any inside the query.
            if ((url.startsWith("http:") && url.contains(SocialSettings.SocialNetwork.SocialNetworkType.GOOGLE_PLUS.getValue())) ||
                    (url.contains(SocialSettings.SocialNetwork.SocialNetworkType.MS.getValue()) && (!url.startsWith(VK_PREFIX)))) {
                mWebView.getSettings().setUserAgentString(USER_AGENT);
                mWebView.loadUrl(url.replaceAll("http:", "https:"));
                return true;
            } else {
                // Other URLs are loaded directly, and the superclass result is returned as well.
                mWebView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.e(TAG, "WebView. bad URL " + failingUrl + "\nerrorCode = " + errorCode + " " + description);
            // A toast with the error text appears only while an activity is attached and the
            // description is non-empty.
            if (FetchAppDataBrowser.this.getActivity() != null && !TextUtils.isEmpty(description)) {
                AlertGenerator.showToast(description);
            }
            // Resets the Google token state before closing, so a failed load leaves it at NONE.
            VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getExternalInitiatedLoginState().setGoogleTokenState(ExternalInitiatedLoginStateHolder.GoogleTokenState.NONE);
            dismissBrowser();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.i(TAG, "onPageStarted(). WebView. loading URL: " + url);
            showTemplate();
            if (!needCloseByReject.get()) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!needCloseByReject.get()) {
                super.onPageFinished(view, url);
                AppLogger.e(TAG, "onPageFinished url=" + url);
                // A page whose URL contains social-reg.html?k= is reloaded with its cache cleared
                // and kept hidden while mIsJsToggle is false.
                if (!mIsJsToggle && url.contains("social-reg.html?k=") && mWebView != null) {
                    AppLogger.e(TAG, "TRY RELOAD");
                    mWebView.clearCache(true);
                    mWebView.reload();
                    mWebView.setVisibility(View.INVISIBLE);
                } else {
                    // Any other finished page cancels the timeout, is marked visible and is
                    // revealed.
                    VCEngine.getHandler().removeCallbacks(closeByTimeout);
                    visible = true;
                    showFormAfterLoading();
                }
                hideTemplate();
            }
        }
    }

    private void afterAuthorizationDataCatchedActions(final WebAuthData response) {
        AppLogger.e(TAG, "Response " + response);
        // Posted so that dismissal and the listener call run on the engine handler, dismissing
        // first; with no listener the result is dropped.
        VCEngine.getHandler().post(() -> {
            dismissBrowser();
            if (mCatchListener != null)
                mCatchListener.onAuthDataCatched(response, socialNetworkType);
        });
    }

    @Override
    public void onCloseWindow() {
        // A window close from the page is reported as a null result.
        afterAuthorizationDataCatchedActions(null);
    }

    @Override
    public void onTCWebCallback(WebCommandsHandler.TCWebCallback webCallback) {
        if (webCallback == null)
            return;

        // Any callback from the page cancels the pending timeout, whether it carries a command or
        // an error.
        VCEngine.getHandler().removeCallbacks(closeByTimeout);

        final WebCommandsHandler.WebCommand command = webCallback.getWebCommand();

        AppLogger.d(TAG, "WEBCOMMAND " + command);

        final WebCommandsHandler.WebError webError = webCallback.getWebError();

        // A command takes precedence; the error is examined only when there is no command.
        if (command != null) {
            switch (command) {
                case NONE:
                case AUTHORIZE: {
                    // NONE and AUTHORIZE share this path. A valid command yields login and
                    // password, with inviteFb INVITE and a sign_up event on first login or
                    // registration, or NONE and a login event otherwise; an invalid one gives
                    // null.
                    if (command.isValid()) {
                        AppLogger.d(TAG, "WEBCOMMAND VALID");
                        final WebAuthData response = new WebAuthData();
                        response.login = command.getLogin();
                        response.password = command.getPassword();
                        response.inviteFb = (command.isFirstLogin() || command.isRegistration()) ? FacebookLoginActions.INVITE : FacebookLoginActions.NONE;
                        if (command.isFirstLogin() || command.isRegistration())
                            GAHelper.sendEvent("", "sign_up", socialNetworkType);
                        else
                            GAHelper.sendEvent("", "login", socialNetworkType);
                        afterAuthorizationDataCatchedActions(response);
                    } else {
                        AppLogger.d(TAG, "WEBCOMMAND INVALID");
                        afterAuthorizationDataCatchedActions(null);
                    }
                    break;
                }
                case CLOSE_BROWSER: {
                    afterAuthorizationDataCatchedActions(null);
                    break;
                }
                default:
                    break;
            }
        } else if (webError != null) {
            switch (webError) {
                // A valid WRONG_TIMESTAMP reloads the page using the timestamp it carries; an
                // invalid one is ignored.
                case WRONG_TIMESTAMP:
                    if (webError.isValid()) {
                        handleWrongTimestampWebError(webError.getTimestamp());
                    }
                    break;
                case OPERATION_CANCELED:
                    afterAuthorizationDataCatchedActions(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the original url with a fresh t parameter and a new d signature. The first t and
     * first d pairs are removed, and t is appended with the given timestamp. Then d is the
     * lowercase hex MD5 of all pair values joined in order, plus the social API secret. For
     * a=1&t=5&d=x and timestamp 9, the list becomes a=1, t=9, and d hashes "19" followed by the
     * secret. Exceptions are logged, and nothing loads.
     */
    private void handleWrongTimestampWebError(final long timestamp) {
        try {
            final String url = getArguments().getString("url").trim();
            final List<UrlPair> parameterPairsList = UrlBuilder.getUrlQueryList(url);
            for (final UrlPair urlPair : parameterPairsList) {
                if (urlPair.getName().equals("t")) {
                    // Each loop breaks right after its removal, so the iterator is not used again
                    // after the list changes.
                    parameterPairsList.remove(urlPair);
                    break;
                }
            }
            for (final UrlPair urlPair : parameterPairsList) {
                if (urlPair.getName().equals("d")) {
                    parameterPairsList.remove(urlPair);
                    break;
                }
            }
            parameterPairsList.add(UrlPair.createUrlPair("t", Long.toString(timestamp)));
            String paramsValue = "";
            for (int i = 0; i < parameterPairsList.size(); i++) {
				paramsValue += parameterPairsList.get(i).getValue();
			}
			parameterPairsList.add(UrlPair.createUrlPair("d", Md5Helper.getHexMd5String(paramsValue+ PropertiesChecker.getSocialApiSecret()).toLowerCase(Locale.getDefault())));
            final String parametrizedUrl = UrlBuilder.getParametrizedUrl(url, parameterPairsList, false);
            mWebView.loadUrl(parametrizedUrl);
        } catch (Exception ex) {
            AppLogger.printStackTraceI(ex);
        }
    }

    @Override
    public void onJsToggle(boolean isJsToggle) {
        mIsJsToggle = isJsToggle;
    }

    /**
     * Empty here; subclasses can override it to set the dialog's content view.
     */
    protected void setContent(Dialog dialog) {
    }

    /**
     * Receives onCancel on a back press and onAuthDataCatched for results.
     */
    public void setCatchListener(WebViewDialogListener listener) {
        mCatchListener = listener;
    }

}
