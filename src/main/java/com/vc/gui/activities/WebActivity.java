/*
 * Shows a single web page in a WebView under a themed toolbar, with the URL and title taken from
 * the launching intent's extras. onCreate reads the extras, builds the toolbar, reports a screen
 * name to analytics, loads the page and then applies colours to the toolbar it built. The inner
 * client sends some URLs to outside apps, reloads others over https, and asks the user before
 * proceeding past one kind of SSL error. Callbacks from the web layer close the activity by
 * posting finish to the engine handler, and a logout event received while started logs the user
 * out.
 */
package com.vc.gui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.prilavel.media.R;
import com.vc.data.SocialSettings;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventLogoutNotify;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.logic.SystemUIVisibility;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.web.DefaultWebChromeClient;
import com.vc.gui.logic.web.DefaultWebViewClient;
import com.vc.gui.logic.web.WebCommandsHandler;
import com.vc.interfaces.observer.ChromeClientCallback;
import com.vc.model.VCEngine;
import com.vc.utils.GAHelper;
import com.vc.utils.LogoutHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.net.URI;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends TCBaseActivity implements ChromeClientCallback, DownloadListener, ThemeChangeListener {

    public static final String RECOVERY_PASS = "email_or_login";
    public static final String TARIFF = "tariff";
    private static final String TAG = WebActivity.class.getSimpleName();
    private static final String VK = "vk.com";
    /**
     * Desktop user agent that UserDataWebViewClient applies for the GOOGLE_PLUS and MS network
     * types.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Mozilla/5.0 Safari/537.36";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mNameToAb;
    private String mUrl;

    private Toolbar toolbar;

    /**
     * Created in onCreate and shared by the logout handler and the SSL dialog's continue button.
     */
    private PreferencesManager pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        pm = new PreferencesManager(this);

        mWebView = findViewById(R.id.wv_web_activity);
        mProgressBar = findViewById(R.id.pb_dialog_browser);

        // The order matters: parseParams sets mUrl, which analytics and loadPage use, and
        // setupToolbar sets toolbar, which setTheme colours.
        parseParams();
        setupToolbar();
        GAHelper.trackScreen(getNameForAnalitycs(mUrl));
        loadPage();
        setTheme();
    }

    private void parseParams() {
        final Intent intent = getIntent();
        if (intent != null) {
            mNameToAb = getNameForActionBar(intent);
            mUrl = getUrl(intent);
        }
        if (mUrl.contains(VK)) {
            changeUrlIfVkLink();
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_web_activity);
        toolbar.setElevation(getResources().getDimension(R.dimen.toolBar_elevation));
        toolbar.setTitleTextColor(getHeaderElementsColor());
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_cancel);
            if (upArrow != null) {
                // SRC_IN tints the cancel icon's shape with the header colour, so the up button
                // matches the title text.
                upArrow.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getHeaderElementsColor(), BlendModeCompat.SRC_IN));
                ab.setHomeAsUpIndicator(upArrow);
                ab.setDisplayHomeAsUpEnabled(true);
                // The title is set only when the cancel drawable loads, so a missing drawable also
                // leaves the default title.
                ab.setTitle(mNameToAb);
            }
        }

    }

    private void changeUrlIfVkLink() {
        if (mUrl.startsWith("http:")) {
            mUrl =  mUrl.replace("http:", "https:");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events reach this activity only while it is
        // visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventLogoutNotify is sticky, so a logout posted before this point is delivered as soon
        // as the activity registers.
        EventBus.getDefault().register(this);
    }

    private String getNameForAnalitycs(String url) {
        // The tariff check runs first, so a URL containing both markers gets the tariff name. A
        // URL with neither gets an empty string.
        if (url.contains(TARIFF)) {
            return getString(R.string.tariff_activity);
        } else if (url.contains(RECOVERY_PASS)) {
            return getString(R.string.recovery_pass);
        } else return "";
    }

    private String getNameForActionBar(Intent intent) {
        return intent.getExtras().getString(CustomIntent.EXTRA_WINDOW_NAME);
    }

    private String getUrl(Intent intent) {
        return intent.getExtras().getString(CustomIntent.EXTRA_URL);
    }

    private void loadPage() {
        // Clearing the cache and the SSL preferences remembered by the WebView keeps earlier pages
        // and earlier proceed choices from carrying into this load.
        mWebView.clearCache(true);
        mWebView.clearSslPreferences();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.setWebViewClient(new UserDataWebViewClient(this));
        mWebView.setWebChromeClient(new DefaultWebChromeClient(mProgressBar,this));
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setDownloadListener(this);

        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressedAction(OnBackPressedCallback callback) {
        boolean canGoBack = mWebView != null && mWebView.canGoBack();
        if (canGoBack) {
            try {
                final URI uriCurrent = new URI(mUrl);
                final URI uriLast = new URI(mWebView.getOriginalUrl());
                canGoBack = !uriLast.getPath().equalsIgnoreCase(uriCurrent.getPath());
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
                super.onBackPressedAction(callback);
                return;
            }
        }

        if (canGoBack) {
            mWebView.goBack();
        } else {
            super.onBackPressedAction(callback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         if (item.getItemId() == android.R.id.home) {
             finish();
             return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onCloseWindow() {
        closeBrowser();
    }

    @Override          public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    /**
     * Only NONE, AUTHORIZE and CLOSE_BROWSER close the page, and any other command is ignored.
     * Every web error shows its description as a toast and closes the activity, and only errors
     * other than OPERATION_CANCELED are also logged.
     */
    @Override
    public void onTCWebCallback(final WebCommandsHandler.TCWebCallback webCallback) {
        if (webCallback == null) {
            AppLogger.e(TAG, "failed get web callback");
            return;
        }

        final WebCommandsHandler.WebCommand webCommand = webCallback.getWebCommand();
        final WebCommandsHandler.WebError webError = webCallback.getWebError();

        if (webCommand != null) {
            switch (webCommand) {

                case NONE:
                case AUTHORIZE:
                case CLOSE_BROWSER:
                    closeBrowser();
                    break;
                default:
                    break;
            }
        } else if (webError != null) {
            final String errorDescription = webError.getDesription();
            AlertGenerator.showToast(errorDescription);
            if (webError == WebCommandsHandler.WebError.OPERATION_CANCELED) {
                closeBrowser();
            } else {
                AppLogger.i(TAG, "web error:" + webError.getStringValue());
                closeBrowser();
            }
        }
    }

    @Override
    public void onJsToggle(final boolean jsMode) {
    }

    private void closeBrowser() {
        // finish is posted to the VCEngine handler rather than called directly, so it runs later
        // from that handler's queue.
        VCEngine.getHandler().post(() -> WebActivity.this.finish());
    }

    @Override
    public void setTheme() {
        final Window window = getWindow();
        // The system UI is switched to its light style only when the saved theme equals
        // "THEME_LIGHT". Any other value gets the dark style.
        SystemUIVisibility.changeColorSystemUI(window, Objects.equals(new PreferencesManager(this).getSavedTheme(true), "THEME_LIGHT"));

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, and the translucent flag cleared, for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getBackgroundColor());
        toolbar.setBackgroundColor(getBackgroundColor());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogoutNotify event) {
        AppLogger.i(TAG, "EventLogoutNotify");
        LogoutHelper.INSTANCE.logout(this, pm);
    }

    private class UserDataWebViewClient extends DefaultWebViewClient {

        private final Activity activity;

        public UserDataWebViewClient(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL carrying "access_token" or "call_id" goes to an ACTION_VIEW intent. Returning
            // true stops the WebView from loading it itself.
            if ((url.contains("access_token")) || url.contains("call_id")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // The GOOGLE_PLUS type matches only http URLs, while the MS type matches any scheme.
            // The user agent stays on the WebView settings for every later load.
            if ((url.startsWith("http:") && url.contains(SocialSettings.SocialNetwork.SocialNetworkType.GOOGLE_PLUS.getValue())) ||
                    url.contains(SocialSettings.SocialNetwork.SocialNetworkType.MS.getValue())) {
                // these networks are loaded over https with a desktop user agent
                mWebView.getSettings().setUserAgentString(USER_AGENT);
                // replaceAll takes a regex and replaces every "http:", including any inside the
                // query string.
                url = url.replaceAll("http:", "https:");
                mWebView.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AppLogger.d(TAG, "SSL Certificate error.");
            AppLogger.d(TAG, "Url:" + error.getUrl());
            AppLogger.d(TAG, "Certificate:" + error.getCertificate());
            AppLogger.d(TAG, "Primary Error Code:" + error.getPrimaryError());
            AppLogger.d(TAG, "Error:" + error);
            AppLogger.d(TAG, "SSL Certificate error.");
            TraceHelper.printTraceMethodName("SSL Certificate error." + error.getPrimaryError());
            // A dialog appears only when the primary error code is 3. Continue proceeds and
            // records in preferences that the SSL warning was shown. Cancel closes the activity
            // and rejects the load.
            if (error.getPrimaryError() == 3) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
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
                        WebActivity.this.finish();
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();

                // The handler is cancelled when the dialog cannot be shown because the activity is
                // finishing or its window token is gone, so the load is never left waiting.
                if (!activity.isFinishing()) {
                    try {
                        dialog.show();
                    }catch (WindowManager.BadTokenException e) {
                        AppLogger.e(TAG, e.getMessage());
                        handler.cancel();
                    }
                } else {
                    AppLogger.e(TAG, "isFinishing!");
                    handler.cancel();
                }

            } else {
                // For any other primary error, the load is rejected at once and a toast reports
                // it.
                handler.cancel();
                AlertGenerator.showToast(R.string.notification_error_ssl_cert_invalid);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TraceHelper.printTraceMethodName("url = " + url + "\nview = " + view);
            super.onPageFinished(view, url);
        }
    }
}
