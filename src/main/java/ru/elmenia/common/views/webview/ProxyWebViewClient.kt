/*
 * Forwards WebView callbacks to two clients: the wrapped inner client and an optional outer client
 * that can be set or replaced at any time. Notification callbacks go to inner first and then to
 * outer, so the outer client sees each event after the view's own handling. The two callbacks that
 * decide something, url overriding and ssl errors, are answered by one client only: outer when it
 * is set, otherwise inner.
 */
package ru.elmenia.common.views.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Passes every callback to [inner] (the view's own handling) and then to [outer], the client a
 * screen sets on the view. Decisions (url overriding, ssl errors) are the outer client's.
 */
internal class ProxyWebViewClient(private val inner: WebViewClient) : WebViewClient() {

    /**
     * While null, every callback is served by the inner client alone.
     */
    var outer: WebViewClient? = null

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        outer?.shouldOverrideUrlLoading(view, request) ?: inner.shouldOverrideUrlLoading(view, request)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        inner.onPageStarted(view, url, favicon)
        outer?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        inner.onPageFinished(view, url)
        outer?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        inner.onReceivedError(view, request, error)
        outer?.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        inner.onReceivedHttpError(view, request, errorResponse)
        outer?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        (outer ?: inner).onReceivedSslError(view, handler, error)
    }
}
