/*
 * Loads the intent's URL into AppWebView and mirrors loading in a progress bar. Each message the
 * page posts is matched against the handlers named in the intent, which are resolved back to
 * objects through JsPostMessageHandler.all. WebView state is saved and restored when the screen is
 * recreated. Back steps through the page history first.
 */
package ru.elmenia.medcabinet.user.menu.questionaries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import ru.elmenia.common.views.webview.AppWebView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity

/**
 * Shows a clinic web page (questionnaire, feedback form). Messages the page posts with
 * window.postMessage are handled by the handlers passed in the intent: "success" finishes with
 * RESULT_OK, "close" finishes the screen.
 */
class UrlActivity : CustomActivity() {

    private lateinit var webView: AppWebView
    /**
     * Holds only the handlers whose names were in the intent; a posted message with no matching
     * handler is ignored.
     */
    private lateinit var handlers: Set<JsPostMessageHandler>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_url)
        supportActionBar?.hide()

        val toolbar = LayoutToolbarBinding.bind(findViewById(R.id.toolbarLayout))
        toolbar.toolbarTitle.text = intent.getStringExtra(EXTRA_TITLE)
        toolbar.toolbarBack.setOnClickListener { finish() }

        // Unknown names are dropped, and a missing extra gives an empty set, so no posted message
        // then has any effect.
        handlers = intent.getStringArrayListExtra(EXTRA_HANDLERS).orEmpty()
            .mapNotNull { name -> JsPostMessageHandler.all.firstOrNull { it.name == name } }
            .toSet()

        val progress = findViewById<ProgressBar>(R.id.progress)
        webView = findViewById(R.id.webView)
        webView.onLoading { isLoading -> progress.visibility = if (isLoading) View.VISIBLE else View.GONE }
        // The posted data is trimmed before comparison, so " close\n" matches CloseMessageHandler;
        // the comparison is case-sensitive.
        webView.onReceivedPostMessage { data ->
            handlers.firstOrNull { it.message == data.trim() }?.handle(this)
        }
        // On recreation the saved WebView state is restored instead of reloading, which keeps the
        // page history. A first start requires EXTRA_URL, and requireNotNull throws if it is
        // missing.
        if (savedInstanceState == null) {
            webView.loadUrl(requireNotNull(intent.getStringExtra(EXTRA_URL)))
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes to the previous page while one exists and leaves the screen only from the
        // first page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    /**
     * A reaction to one message posted by the page. Handlers combine with +.
     */
    sealed class JsPostMessageHandler(val name: String, val message: String) {

        abstract fun handle(activity: Activity)

        /**
         * For example, SuccessMessageHandler + CloseMessageHandler gives the set that the Set
         * overload of getIntent takes.
         */
        operator fun plus(other: JsPostMessageHandler): Set<JsPostMessageHandler> = setOf(this, other)

        /**
         * The name is what travels in the intent, and the message is what the page's data is
         * compared with; here both are the same string.
         */
        data object SuccessMessageHandler : JsPostMessageHandler("success", "success") {
            override fun handle(activity: Activity) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }

        data object CloseMessageHandler : JsPostMessageHandler("close", "close") {
            override fun handle(activity: Activity) {
                activity.finish()
            }
        }

        companion object {
            /**
             * Builds a new list on each read. A handler missing from it could not be resolved from
             * its name in onCreate.
             */
            val all: List<JsPostMessageHandler> get() = listOf(SuccessMessageHandler, CloseMessageHandler)
        }
    }

    companion object {
        private const val EXTRA_TITLE = "UrlActivity.EXTRA_TITLE"
        private const val EXTRA_URL = "UrlActivity.EXTRA_URL"
        private const val EXTRA_HANDLERS = "UrlActivity.EXTRA_HANDLERS"

        fun getIntent(context: Context, title: String, url: String, handler: JsPostMessageHandler): Intent =
            getIntent(context, title, url, setOf(handler))

        /**
         * Only the handlers' names go into the intent, as a string list that onCreate maps back
         * through all.
         */
        fun getIntent(context: Context, title: String, url: String, handlers: Set<JsPostMessageHandler>): Intent =
            Intent(context, UrlActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putStringArrayListExtra(EXTRA_HANDLERS, ArrayList(handlers.map { it.name }))
    }
}
