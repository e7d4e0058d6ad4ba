/*
 * Bridges WebView chrome events to the app: page-load progress drives a progress bar, and
 * JavaScript alerts serve as a channel for JSON messages from the page. Each alert's text is
 * parsed by a WebCommandsHandler into a TCWebCallback and passed to the optional
 * ChromeClientCallback, which also hears window-close requests. Confirm and prompt dialogs are
 * answered at once without any UI, and console messages are only logged when the debug config flag
 * is on.
 */
package com.vc.gui.logic.web;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vc.interfaces.observer.ChromeClientCallback;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

/**
 * Class for handling chrome events.
 */
public class DefaultWebChromeClient extends WebChromeClient {

    private final static String TAG = "DefaultWebChromeClient";
    /**
     * Read once, when the class loads, from the engine config; every log call below is guarded by
     * it.
     */
    private final static boolean PRINT_LOG = VCEngine.getConfig().isDebug;

    /**
     * Null when the single-argument constructor is used; every use is null-checked.
     */
    private final ChromeClientCallback mChromeClientCallback;
    private final ProgressBar mPbPageLoading;
    private final WebCommandsHandler mWebCommandsHandler = new WebCommandsHandler();

    public DefaultWebChromeClient(ProgressBar pbPageLoading, ChromeClientCallback toggleOperation) {
        mPbPageLoading = pbPageLoading;
        mChromeClientCallback = toggleOperation;
    }

    /**
     * Builds a client with no callback, so alerts and close requests are only logged, never
     * forwarded.
     */
    public DefaultWebChromeClient(ProgressBar pbLogin) {
        this(pbLogin, null);
        if (PRINT_LOG)
            AppLogger.i("Google", "Start WebClient with CallBack null");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mPbPageLoading.setProgress(newProgress);
        if (PRINT_LOG)
            AppLogger.e(TAG, "Progress is " + newProgress);

        // A value of 100 or more hides the bar, and any lower value shows it again, so a new load
        // after completion makes it visible once more.
        if (newProgress >= 100) {
            mPbPageLoading.setVisibility(View.GONE);
            if (PRINT_LOG)
                AppLogger.i(TAG, "WebClient with CallBack " + String.valueOf(mChromeClientCallback));

        } else {
            mPbPageLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (PRINT_LOG)
            AppLogger.i(TAG, "Window want to close");
        // Without a callback the default close handling from the superclass is all that happens.
        if (mChromeClientCallback != null)
            mChromeClientCallback.onCloseWindow();
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        if (PRINT_LOG)
            AppLogger.e(TAG, "onJsAlert() message = " + message + " url = " + url);
        // Without a callback the alert text is not parsed at all; it is simply confirmed.
        if (mChromeClientCallback != null) {
            // The parse result is delivered even when the text is not JSON or lacks a status, in
            // which case both parts are null. onJsToggle(true) follows only for JSON that has a
            // status key.
            mChromeClientCallback.onTCWebCallback(mWebCommandsHandler.parseWebCallback(message));
            if (WebCommandsHandler.isWebCallBackValid(message))
                mChromeClientCallback.onJsToggle(true);
        }
        // Confirming releases the page's alert call, and returning true keeps WebView from showing
        // its own dialog.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        if (PRINT_LOG)
            AppLogger.i(TAG, "onJsConfirm() message = " + message + " url = " + url);
        // Every confirm is answered as if the user had accepted it, without showing a dialog.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message, String defaultValue, final JsPromptResult result) {
        if (PRINT_LOG)
            AppLogger.i(TAG, "onJsPrompt message = " + message + " url = " + url);
        // The prompt is answered at once with no dialog shown to the user.
        result.confirm();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (PRINT_LOG) {
            // The null branch only logs the word null; the else branch reads the message's fields.
            if (consoleMessage == null) {
                AppLogger.i(TAG, "consoleMessage = " + consoleMessage);
            } else {
                AppLogger.i(TAG, consoleMessage + "line" + consoleMessage.lineNumber() + " "
                        + consoleMessage.messageLevel() + " sourceId=" + consoleMessage.sourceId() + " msg="
                        + consoleMessage.message());
            }
        }
        // Returning true marks the message as handled, so WebView does not log it on its own.
        return true;
    }
}
