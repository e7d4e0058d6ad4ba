/*
 * Shows the registration web page inside a WebView and turns what the page reports back into app
 * actions. onCreate reads the registration URL, adds the device country and the profile's first
 * and last name as query parameters, sets up the WebView and loads the page. Web callbacks either
 * store the login data for a login after registration and close the screen, or just close it. Back
 * presses and D-pad keys go to the WebView's history and focus first. EventBus is subscribed only
 * between onResume and onPause.
 */
package com.vc.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;

import com.prilavel.media.R;
import com.vc.data.WebAuthData;
import com.vc.data.enums.LayerType;
import com.vc.events.EventCheckInet;
import com.vc.events.EventUpdateFormOrder;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.logic.OnBackPressedForActivity;
import com.vc.gui.logic.view.ViewHelper;
import com.vc.gui.logic.web.DefaultWebChromeClient;
import com.vc.gui.logic.web.DefaultWebViewClient;
import com.vc.gui.logic.web.WebCommandsHandler;
import com.vc.interfaces.observer.ChromeClientCallback;
import com.vc.model.ActivitySwitcher;
import com.vc.model.ExternalInitiatedLoginStateHolder;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.contacts.PhoneInfoHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.network.UrlBuilder;
import com.vc.utils.network.UrlPair;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Register extends TCBaseActivity implements ChromeClientCallback {
    private static final String TAG = Register.class.getSimpleName();

    /**
     * Order matters: index 0 must stay DPAD_CENTER, because dispatchKeyEvent compares against
     * mOverrideKeyCodes[0] to handle the centre key on release.
     */
    private final int[] mOverrideKeyCodes = {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT};
    private ProgressBar pbRegister;
    protected WebView mWebView;
    private String mUrl;

    /**
     * Throws if this instance is already registered, so every register in onResume has to be
     * matched by the unregister in onPause.
     */
    private void listenCallbacks() {
        if (EventBus.getDefault().isRegistered(this)) {
            throw new IllegalStateException(getString(R.string.exception_eventbus));
        }
        EventBus.getDefault().register(this);
    }

    private void notListenCallbacks() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both EventBus handlers below only log and then re-run the same urgent-activity check that
     * onResume does.
     */
    @Subscribe
    public void onEventMainThread(EventUpdateFormOrder event) {
        AppLogger.i(TAG, "Receive EventUpdateFormOrder");
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Subscribe
    public void onEventMainThread(EventCheckInet event) {
        AppLogger.i(TAG, "Receive EventCheckInet");
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Override
    protected void onStart() {
        TraceHelper.traceActivityLifeCycle();
        super.onStart();
    }

    @Override
    protected void onStop() {
        TraceHelper.traceActivityLifeCycle();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();

        OnBackPressedForActivity.setOnBackPressed(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // Only the base registration URL is stored here; loadRegisterPage later replaces mUrl with
        // the parametrized version.
        mUrl = PropertiesChecker.getUrlRegister();
        // initUI is a subclass hook that runs before loadRegisterPage, so mWebView and pbRegister
        // are still null inside it.
        initUI();

        loadRegisterPage();
    }

    @Override
    protected void onResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onResume();
        // mWebView is assigned in loadRegisterPage during onCreate, so it is non-null by the time
        // onResume runs.
        mWebView.requestFocus();
        listenCallbacks();
        // Called on every resume, so any pending urgent screen is shown as soon as this screen
        // returns to the foreground.
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Override
    protected void onPause() {
        TraceHelper.traceActivityLifeCycle();
        notListenCallbacks();
        super.onPause();
    }

    protected void initUI() {
    }

    @Override
    public void onBackPressedAction(OnBackPressedCallback onBackPressedCallback) {
        TraceHelper.printTraceMethodName();
        // When the page is past the registration start page, Back steps through the WebView
        // history instead of leaving the activity.
        if (handleOnBackPressed()) {
            mWebView.goBack();
        } else {
            super.onBackPressedAction(onBackPressedCallback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only adds a trace of the finished URL; all page handling comes from DefaultWebViewClient.
     */
    private class RegisterWebViewClient extends DefaultWebViewClient {

        public RegisterWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TraceHelper.printTraceMethodName("url = " + url + "\nview = " + view);
            super.onPageFinished(view, url);
        }
    }

    private void loadRegisterPage() {
        // Keeps the query pairs already in the registration URL so the extra parameters are added
        // alongside them.
        List<UrlPair> pairList = UrlBuilder.getUrlQueryList(mUrl);

        Locale locale = Locale.getDefault();
        String country = locale.getCountry();

        // Locale.getCountry() can be empty for a language-only locale, and then no country
        // parameter is sent.
        if (country.length() > 0) {
            pairList.add(UrlPair.createUrlPair("country", country));
        }

        String firstName;
        String lastName;

        // The display name is split on single spaces. "Anna Lee" gives first_name=Anna and
        // last_name=Lee. "Anna" adds first_name, then elements[1] throws, the catch logs it, and
        // last_name is skipped. A null profile or name also ends up in the catch.
        try {
            PhoneInfoHelper infoHelper = PhoneInfoHelper.getInstance();
            String[] elements = infoHelper.getProfileInfo(getApplicationContext()).getDisplayName().split(" ");
            firstName = elements[0];

            if (firstName != null && firstName.length() > 0)
                pairList.add(UrlPair.createUrlPair("first_name", firstName));

            // Only the second word is used; with "Anna Maria Lee" the last_name is Maria.
            lastName = elements[1];

            if (lastName != null && lastName.length() > 0)
                pairList.add(UrlPair.createUrlPair("last_name", lastName));

        } catch (Exception e) {
            AppLogger.e(TAG, "No valid profile info");
        }

        // The URL loaded below is built from the original query pairs plus any country and name
        // pairs added above.
        mUrl = UrlBuilder.getParametrizedUrl(mUrl, pairList, false);

        pbRegister = findViewById(R.id.pb_register_enter_register_info);

        mWebView = findViewById(R.id.wv_register_enter_register_info);
        // Software layer rendering is set before any content is loaded.
        ViewHelper.getInstance().setLayerType(mWebView, LayerType.SOFTWARE);

        mWebView.clearAnimation();
        mWebView.clearView();
        // Clearing the cache and SSL preferences makes each opening of the screen fetch the
        // registration page fresh.
        mWebView.clearCache(true);
        mWebView.clearSslPreferences();

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // The chrome client gets the progress bar and this activity, which implements
        // ChromeClientCallback and so receives onTCWebCallback, onCloseWindow and onJsToggle.
        mWebView.setWebChromeClient(new DefaultWebChromeClient(pbRegister, this));
        mWebView.setWebViewClient(new RegisterWebViewClient(this));

        mWebView.getSettings().setJavaScriptEnabled(true);

        // JavaScript is enabled before loading because the page reports its result through the web
        // callbacks handled below.
        mWebView.loadUrl(mUrl);
    }

    /**
     * The login data is stored first, then the state is set to REGISTER, and only then is the
     * screen closed, so whatever reacts to that state finds the credentials already set.
     */
    private void handleLoginParams(String login, String password) {
        WebAuthData options = new WebAuthData();
        options.login = login;
        options.password = password;

        VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getExternalInitiatedLoginState().setRegisterLoginData(options.login, options.password);
        VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getExternalInitiatedLoginState().setLoginAfterRegisterState(ExternalInitiatedLoginStateHolder.LoginAfterRegisterState.REGISTER);

        closeBrowser();
    }

    @Override
    public void onCloseWindow() {
        closeBrowser();
    }

    private void closeBrowser() {
        // finish is posted to the engine handler instead of being called directly, so it runs
        // after the current web or EventBus callback returns.
        VCEngine.getHandler().post(() -> finish());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Both the DOWN and UP events are consumed while the WebView can go back, so the activity
        // never sees half a Back press. The history step happens only on UP, so one press goes
        // back once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleOnBackPressed()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mWebView.goBack();
                }
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        // Every non-Back key goes to the WebView first, so page focus and input see it before the
        // activity does.
        boolean handled = mWebView.dispatchKeyEvent(event);

        // D-pad keys are always reported as handled so focus never leaves the WebView. The centre
        // key's release is sent to the WebView a second time.
        if (isOverrideKeyCode(keyCode)) {
            if (keyCode == mOverrideKeyCodes[0] && event.getAction() == KeyEvent.ACTION_UP) {
                mWebView.dispatchKeyEvent(event); //handle key_enter
            }
            return true;
        }

        // Any other key reaches the activity only when the WebView did not handle it.
        return handled || super.dispatchKeyEvent(event);
    }

    private boolean isOverrideKeyCode(int keyCode) {
        for (int code : mOverrideKeyCodes) {
            if (code == keyCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onJsToggle(boolean toggled) {
    }

    @Override
    public void onTCWebCallback(WebCommandsHandler.TCWebCallback tcWebCallback) {
        // A command takes priority over an error: if both are set, only the command is acted on.
        if (tcWebCallback == null) {
            AppLogger.e(TAG, "failed get web callback");
            return;
        }

        WebCommandsHandler.WebCommand webCommand = tcWebCallback.getWebCommand();
        WebCommandsHandler.WebError webError = tcWebCallback.getWebError();

        if (webCommand != null) {
            switch (webCommand) {
                case NONE:
                // NONE and AUTHORIZE share one path: valid credentials are stored and then the
                // screen closes, while invalid ones just close the screen.
                case AUTHORIZE:
                    if (webCommand.isValid())
                        handleLoginParams(webCommand.getLogin(), webCommand.getPassword());
                    else
                        closeBrowser();
                    break;
                case CLOSE_BROWSER:
                    closeBrowser();
                    break;
            }
        } else if (webError != null) {
            // The toast appears for every error, but only OPERATION_CANCELED closes the screen;
            // all other errors are logged and the page stays open.
            AlertGenerator.showToast(webError.getDesription());
            switch (webError) {
                case OPERATION_CANCELED:
                    closeBrowser();
                    break;
                default:
                    AppLogger.i(TAG, "web error:" + webError.getStringValue());
                    break;
            }
        }
    }

    /**
     * Returns true only when the WebView has history and the current page's path differs from the
     * registration URL's path, compared without case. For example, target /register and current
     * /register/step2 gives true, so Back goes back in the WebView. A current path of /Register
     * gives false, and the activity handles Back.
     */
    private boolean handleOnBackPressed() {
        boolean handle = false;
        String targetUrl = PropertiesChecker.getUrlRegister();
        final boolean hasTarget = mWebView != null && mWebView.canGoBack() && targetUrl != null;

        if (hasTarget) {
            try {
                String path = new URI(targetUrl).getPath();
                String currPath = new URI(mWebView.getOriginalUrl()).getPath();
                // The query string and host are ignored: only the path decides whether the user is
                // still on the start page.
                handle = !currPath.equalsIgnoreCase(path);
            } catch (Exception e) {
                // A URL that cannot be parsed, including a null original URL, lands here and
                // leaves handle false, so Back falls to the activity.
                AppLogger.printStackTraceI(e);
            }
        } else {
            // This branch runs only when hasTarget is false, so handle stays false.
            handle = hasTarget;
        }

        return handle;
    }
}
