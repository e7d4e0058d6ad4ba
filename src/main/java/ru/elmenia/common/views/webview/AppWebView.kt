/*
 * A WebView that enables JavaScript and DOM storage, forwards page message events to a Kotlin
 * callback, and reports loading state and errors to optional listeners. It installs its own
 * internal client in the superclass. setWebViewClient does not replace that client; it stores the
 * given client in the proxy's outer property. After each page finishes, it injects a
 * once-per-document message handler that calls back through a JavaScript interface, and it sets
 * body text to white when a dark theme applies. Listener callbacks are delivered through postSafe.
 */
package ru.elmenia.common.views.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.utils.isNightMode
import ru.elmenia.utils.postSafe
import ru.elmenia.utils.tryApplyDarkThemeConfig

class AppWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Each listener slot holds one callback, and registering again replaces the previous one.
     */
    private var loadingListener: ((isLoading: Boolean) -> Unit)? = null
    private var receivedErrorListener: ((request: WebResourceRequest?, error: WebResourceError?) -> Unit)? = null
    private var receivedPostMessageListener: ((data: String) -> Unit)? = null

    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(context.applicationContext) }

    /**
     * Exposed to page scripts as window.androidAppMessageListener in init, and it routes into
     * doReceiveJsMessage.
     */
    private val postMessageListenerInterface = AppWebJsPostMessageListener(::doReceiveJsMessage)
    private val proxyWebViewClient = ProxyWebViewClient(object : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
            doReceiveError(request, error)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            doChangeLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            setupJsMessageListenerInterface(view)
            // Runs after load so it targets the loaded document's body. It applies when the stored
            // theme is Dark or isNightMode reports true.
            if (prefs.getThemeMode() == SelectedTheme.Dark || view.context.isNightMode()) {
                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
            }
            doChangeLoading(false)
        }

        private fun setupJsMessageListenerInterface(webView: WebView) {
            // The window flag stops the handler from being added twice if onPageFinished fires
            // again for the same document, while a new document starts without the flag.
            webView.evaluateJavascript(
                """if (!window.$JS_VAR_MESSAGE_LISTENER_FLAG) {
    window.$JS_VAR_MESSAGE_LISTENER_FLAG = true;
    window.addEventListener(
        'message', 
        function (event) { window.$JS_VAR_MESSAGE_LISTENER.onMessage(event.data); }
    );
}""", null
            )
        }
    })

    init {
        // In the layout editor preview, none of this configuration is applied.
        if (!isInEditMode) {
            tryApplyDarkThemeConfig(context)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(postMessageListenerInterface, JS_VAR_MESSAGE_LISTENER)
            // super is required because this class's override only stores the client in the proxy,
            // and the proxy is the client the WebView actually calls.
            super.setWebViewClient(proxyWebViewClient)
            webChromeClient = WebChromeClient()
        }
    }

    override fun getWebViewClient(): WebViewClient {
        // Returns the externally set client when there is one, otherwise the internal proxy held
        // by the superclass.
        return proxyWebViewClient.outer ?: super.getWebViewClient()
    }

    override fun setWebViewClient(client: WebViewClient) {
        proxyWebViewClient.outer = client
    }

    private fun doChangeLoading(isLoading: Boolean) {
        // The listener is re-read inside the posted block, so a listener replaced before the block
        // runs receives the event.
        loadingListener?.let { postSafe { loadingListener?.invoke(isLoading) } }
    }

    private fun doReceiveError(request: WebResourceRequest?, error: WebResourceError?) {
        // An error also ends loading: the loading listener gets false before the error listener is
        // invoked.
        if (loadingListener != null || receivedErrorListener != null) {
            postSafe {
                loadingListener?.invoke(false)
                receivedErrorListener?.invoke(request, error)
            }
        }
    }

    private fun doReceiveJsMessage(data: String?) {
        // Null data from the page is dropped.
        if (receivedPostMessageListener != null && data != null) {
            postSafe { receivedPostMessageListener?.invoke(data) }
        }
    }

    /**
     * @param listener Параметр указывает состояние загрузки данных.
     */
    @Suppress("unused")
    fun onLoading(listener: (isLoading: Boolean) -> Unit) {
        this.loadingListener = listener
    }

    @Suppress("unused")
    fun onReceivedError(listener: (request: WebResourceRequest?, error: WebResourceError?) -> Unit) {
        this.receivedErrorListener = listener
    }

    @Suppress("unused")
    fun onReceivedPostMessage(listener: (data: String) -> Unit) {
        this.receivedPostMessageListener = listener
    }

    private class AppWebJsPostMessageListener(
        private val onMessageBlock: (data: String?) -> Unit
    ) {
        @JavascriptInterface
        fun onMessage(data: String?) {
            onMessageBlock(data)
        }
    }
}

/**
 * The injected script uses this name as well as addJavascriptInterface.
 */
private const val JS_VAR_MESSAGE_LISTENER = "androidAppMessageListener"
private const val JS_VAR_MESSAGE_LISTENER_FLAG = "_androidAppMessageListenerInstalled"
