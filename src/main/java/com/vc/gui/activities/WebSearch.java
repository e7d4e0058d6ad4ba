/*
 * Search screen that loads a web search page for the current user and tracks which page the site
 * is showing from the URL anchor. updateUrlLoading builds the URL from the configured base, the
 * user id, an optional query and the session key, and loads it at most once until mUrlLoaded is
 * reset. A voice search result resets that flag and reloads with the spoken query. The back press
 * ends the activity only on the SETTINGS page and otherwise asks the page to go back through
 * JavaScript. mWebView is not assigned here and must be set before any loading or back navigation.
 */
package com.vc.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.SearchPage;
import com.vc.events.EventCheckInet;
import com.vc.events.EventUpdateFormOrder;
import com.vc.gui.logic.web.DefaultWebViewClient;
import com.vc.model.ActivitySwitcher;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.network.UrlBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebSearch extends TCBaseActivity {
    private static final String TAG = WebSearch.class.getSimpleName();
    /**
     * Set by the first successful load in updateUrlLoading, so repeated calls do not reload the
     * page. onActivityResult clears it to allow a new query.
     */
    protected final AtomicBoolean mUrlLoaded = new AtomicBoolean(false);
    protected WebView mWebView;
    protected String mQuery;
    /**
     * Starts at SETTINGS, so back closes the activity until a finished page reports another
     * anchor.
     */
    private SearchPage mSearchPage = SearchPage.SETTINGS;

    protected class SearchWebViewClient extends DefaultWebViewClient {

        public SearchWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs after every finished page, so mSearchPage always follows the anchor of the last
            // loaded URL.
            setSearchPage(UrlBuilder.getAnchor(url));
        }

    }

    private void listenCallbacks() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Throws if already registered, which enforces one register per resume to match the
            // unregister in onPause.
            throw new IllegalStateException(getString(R.string.exception_eventbus));
        }
        EventBus.getDefault().register(this);
    }

    private void notListenCallbacks() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receive eventbus event if form order needs to be updated.
     */
    @Subscribe
    public void onEventMainThread(final EventUpdateFormOrder event) {
        AppLogger.i(TAG, "Receive EventUpdateFormOrder");
        // The plain @Subscribe uses EventBus's default POSTING mode, so despite its name this
        // handler runs on the posting thread. The URL load is tried before the urgent-activity
        // check.
        updateUrlLoading();
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Subscribe
    public void onEventMainThread(final EventCheckInet event) {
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
    public void onCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onCreate(savedInstanceState);
        // If an urgent activity is shown instead, setupUI is skipped.
        if (ActivitySwitcher.showUrgentActivity(this, null)) {
            return;
        }
        setupUI();
    }

    @Override
    protected void onResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onResume();
        // Registration is skipped when an urgent activity takes over, but onPause still calls
        // unregister.
        if (ActivitySwitcher.showUrgentActivity(this, null)) {
            return;
        }

        listenCallbacks();
    }

    @Override
    protected void onPause() {
        TraceHelper.traceActivityLifeCycle();
        notListenCallbacks();
        super.onPause();
    }

    public void setupUI() {
    }

    @Override
    public void onBackPressedAction(OnBackPressedCallback callback) {
        TraceHelper.printTraceMethodName();

        if (mSearchPage == SearchPage.SETTINGS) {
            super.onBackPressedAction(callback);
        } else {
            webViewMoveBack();
        }
    }

    public void onBackActionClick(View v) {
        // Going through the dispatcher makes the toolbar back button follow the same
        // onBackPressedAction rules.
        getOnBackPressedDispatcher().onBackPressed();
    }

    protected void webViewMoveBack() {
        mWebView.loadUrl("javascript:moveback();");
    }

    protected void updateUrlLoading() {
        final String baseUrlLoading = PropertiesChecker.getUrlWebSearch();
        final String id = MyProfile.getMyId();
        final String sessionKey = VCEngine.getManagers().getAppLogic().getJniManager().GetLoginSessionKey();

        String urlLoading = baseUrlLoading;
        // The parameter order is call_id, then q if the query is non-empty, then k.
        urlLoading = UrlBuilder.addParameter(urlLoading, "call_id", id);

        if (!TextUtils.isEmpty(mQuery)) {
            urlLoading = UrlBuilder.addParameter(urlLoading, "q", mQuery);
        }

        urlLoading = UrlBuilder.addParameter(urlLoading, "k", sessionKey);

        // the session key is never written to the log
        AppLogger.i(TAG, "id = " + id + " sessionKey present = " + !TextUtils.isEmpty(sessionKey));

        // The page loads only when the URL, id and session key are all non-empty. getAndSet makes
        // it happen once even if several events call this method.
        if (urlLoading != null
                && id != null
                && sessionKey != null
                && urlLoading.length() > 0
                && id.length() > 0
                && sessionKey.length() > 0) {
            if (!mUrlLoaded.getAndSet(true)) {
                AppLogger.i(TAG, "url = " +  baseUrlLoading);
                mWebView.loadUrl(urlLoading);
            }
        } else {
            // A missing session key is reported first. Other missing values are logged only while
            // nothing has been loaded yet.
            if (sessionKey == null || sessionKey.length() == 0) {
                AppLogger.e(TAG, "Native library loaded but no sessionKey");
            } else {
                if (!mUrlLoaded.get()) {
                    AppLogger.e(TAG, "Error. url = " + baseUrlLoading);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceHelper.printTraceMethodNameIfNeed();
        AppLogger.e(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == ActivitySwitcher.VOICE_SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first recognized phrase is used. An empty phrase returns before the reload
            // flag is reset.
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0) {
                mQuery = results.get(0);
                if (TextUtils.isEmpty(mQuery)) {
                    return;
                }

                mUrlLoaded.set(false);
                updateUrlLoading();
            }
        }
    }

    private void setSearchPage(final String searchPage) {
        try {
            // The anchor is upper-cased in the root locale and trimmed before lookup, so "settings
            // " becomes SETTINGS. A null or unknown anchor throws, and the catch falls back to
            // SETTINGS.
            mSearchPage = SearchPage.valueOf(searchPage.toUpperCase(Locale.ROOT).trim());
        } catch (Exception ignored) {
            mSearchPage = SearchPage.SETTINGS;
        }
    }
}
