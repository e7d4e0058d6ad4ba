/*
 * Hosts a payment page in a WebView and reports when the payment has finished. After each page
 * load, the inner client reads the urlOk query parameter. If that value ends with the success
 * suffix, the client stores it as the success URI. A later navigation to exactly that URI, or a
 * page finishing on it, calls the listener and clears the stored URI. Links with the intent scheme
 * or with non-network schemes go to other apps and are not loaded here.
 */
package ru.elmenia.medcabinet.user.payment.process.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import ru.elmenia.utils.openIntent

class PaymentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {
    interface PaymentCompleteListener {
        fun onPaymentComplete()
    }

    var onPaymentCompleteListener: PaymentCompleteListener? = null

    /**
     * A single client instance, created when init first uses it, handles navigation and also
     * answers isPaymentSuccess.
     */
    private val paymentWebViewClient by lazy { PaymentWebViewClient() }

    init {
        setWebViewClient(paymentWebViewClient)

        settings.javaScriptEnabled = true
        settings.allowContentAccess = false
        settings.domStorageEnabled = true
    }

    fun isPaymentSuccess(): Boolean {
        return paymentWebViewClient.isPaymentSuccess()
    }

    /**
     * Clears history and loads the blank page, which the client treats as a reset of its stored
     * success URI. It then pauses before the WebView is destroyed.
     */
    override fun destroy() {
        clearHistory()
        loadBlank()
        onPause()
        super.destroy()
    }

    private fun loadBlank() {
        loadUrl(BLANK_PAGE)
    }

    private inner class PaymentWebViewClient : WebViewClient() {
        private var successPaymentUri: Uri? = null

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val requestUri = request.url
            Log.w("PaymentWeView", "shouldOverrideUrlLoading: $requestUri")
            // The completion check runs first, so the success URI is never sent to another app.
            // Returning true stops the WebView from loading that URL.
            return if (isPaymentCompleteUrl(requestUri)) {
                doCompletePayment()
                true
            } else if ("intent".equals(requestUri.scheme, ignoreCase = true)) {
                openIntentScheme(requestUri)
                true
            } else if (!URLUtil.isNetworkUrl(requestUri.toString())) {
                val intent = Intent(Intent.ACTION_VIEW, requestUri)
                openIntent(intent)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        private fun isPaymentCompleteUrl(uri: Uri): Boolean {
            val success = successPaymentUri
            // Uses exact Uri equality, so a differing query string or trailing slash does not
            // match.
            return success != null && success == uri
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (url.isBlank() || url == BLANK_PAGE) {
                successPaymentUri = null
            } else {
                val uri = Uri.parse(url)
                if (isPaymentCompleteUrl(uri)) {
                    doCompletePayment()
                } else if (successPaymentUri == null) {
                    successPaymentUri =
                        uri.getQueryParameter(SUCCESS_PAYMENT_URL_QUERY)
                            ?.takeIf { it.endsWith(SUCCESS_PAYMENT_URL_SUFFIX) }
                            ?.let { Uri.parse(it) }
                }
            }
        }


        /**
         * Clears the stored URI before notifying, so isPaymentSuccess returns false from inside
         * the listener onward.
         */
        private fun doCompletePayment() {
            successPaymentUri = null
            onPaymentCompleteListener?.onPaymentComplete()
        }

        private fun openIntentScheme(uri: Uri) {
            try {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Adds the BROWSABLE category and drops any explicit component and selector, so
                // the parsed intent resolves only by its action and data.
                intent.component = null
                intent.selector = null
                openIntent(intent)
            } catch (ex: Throwable) {
                // Any failure to parse or launch the intent is treated as payment completion.
                doCompletePayment()
            }
        }

        private fun openIntent(intent: Intent) {
            // When no activity resolves, the intent is passed to the openIntent extension with
            // false.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                context.openIntent(intent, false)
            }
        }

        fun isPaymentSuccess(): Boolean {
            return successPaymentUri != null
        }
    }
}
