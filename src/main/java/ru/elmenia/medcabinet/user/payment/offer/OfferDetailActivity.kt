/*
 * Shows one offer's details. The view model is built from the offer model passed in the intent
 * extras, and it drives the loading state, the offer name, the buy button and one-shot events,
 * which the activity renders. When the view model emits a media id, the activity loads the offer
 * image with Picasso and the description page into a WebView. That WebView is configured in setup
 * before the observers are attached. Its chrome client hides the page on an error title, reveals
 * it at full progress, tints the text white in dark themes and only then installs
 * CustomWebViewClient, so later link taps leave the WebView.
 */
package ru.elmenia.medcabinet.user.payment.offer

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager

import com.squareup.picasso.Picasso

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityOfferDetailBinding
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.medcabinet.user.payment.details.PaymentDetailsHostActivity
import ru.elmenia.common.models.OfferDetailModel
import ru.elmenia.protocol.PaymentListRequest
import ru.elmenia.utils.isNightMode
import ru.elmenia.utils.openUri
import ru.elmenia.utils.tryApplyThemeMode
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

class OfferDetailActivity : CustomSessionActivity() {
    private val viewBinding by ActivityViewBindingProperty { ActivityOfferDetailBinding.inflate(it.layoutInflater) }
    /**
     * The offer model is read from the extras and handed to the view model as its parameter;
     * missing extras, a missing key or a value of another type all yield null.
     */
    private val viewModel by viewModel<OfferDetailViewModel> {
        parametersOf(
            intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT > 33) {
                    extras.getParcelable(OFFER_DETAIL_MODEL, OfferDetailModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>(OFFER_DETAIL_MODEL) as? OfferDetailModel
                }
            }
        )
    }
    /**
     * Set once the page title reveals a failed load, it stops the full-progress handler from
     * showing the WebView again.
     */
    private var pageError: Boolean = false
    /**
     * Created on first use without locking; the theme mode is read from it in setup, on each
     * resume and on every full-progress callback.
     */
    private val prefs by lazy(LazyThreadSafetyMode.NONE) { PreferenceManager.getDefaultSharedPreferences(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        viewBinding.toolbar.setOnBackClickListener {
            finish()
        }
        viewBinding.offerPayButton.setOnClickListener { viewModel.onBayOfferClick() }
        // The WebView is configured before observing, so the description load triggered by
        // eventLoadOfferPage runs with JavaScript, DOM storage and the chrome client already in
        // place.
        setup(viewBinding.offerWebView)

        observerContext {
            observe(viewModel.isLoading) { isLoading ->
                viewBinding.loading.isVisible = isLoading
            }

            observe(viewModel.offerName) { offerName ->
                viewBinding.offerName.text = offerName
            }

            observe(viewModel.buyButtonState, ::updateBayButtonState)

            observe(viewModel.eventLoadOfferPage, ::generateContent)

            observe(viewModel.eventGoToPaymentInfo, ::goToPaymentInfo)

            observe(viewModel.eventShowPaymentError) { showPaymentErrorDialog() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplying here picks up a theme preference changed while the activity was paused.
        viewBinding.offerWebView.tryApplyThemeMode(prefs.getThemeMode())
        viewModel.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar back click and this home item both simply finish the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any state other than Available passes null as the text.
     */
    private fun updateBayButtonState(buyButtonState: OfferDetailViewModel.BuyButtonState) {
        viewBinding.offerPayButton.setTextWithVisibility(
            (buyButtonState as? OfferDetailViewModel.BuyButtonState.Available)?.text
        )
    }

    private fun goToPaymentInfo(paymentInfo: PaymentListRequest.PaymentListItem) {
        startActivity(PaymentDetailsHostActivity.createIntent(this, paymentInfo))
    }

    /**
     * The positive button has no listener, so pressing it only dismisses the dialog.
     */
    private fun showPaymentErrorDialog() {
        AlertDialog.Builder(this@OfferDetailActivity)
            .setMessage(R.string.offer_buy_error)
            .setPositiveButton(R.string.error_close, null)
            .show()
    }

    /**
     * For mediaId 42 the image address ends in image/42/medium and the description address ends in
     * description/42, both on the active profile's siteAddress over HTTPS.
     */
    private fun generateContent(mediaId: String) {
        val context: Context = this
        val connection = context.schedApp.controller.activeProfile

        val imageUrl = "https://" + connection.siteAddress + "/api/resource/image/" + mediaId + "/medium"
        val descriptionUrl = "https://" + connection.siteAddress + "/api/resource/description/" + mediaId

        Picasso.get().load(imageUrl)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_offer_placeholder)!!)
            .into(viewBinding.offerImage)

        // The chrome client turns the bar INVISIBLE again at 100 percent or when the title signals
        // an error.
        viewBinding.offerProgressBar.visibility = View.VISIBLE

        viewBinding.offerWebView.loadUrl(descriptionUrl)
    }

    private fun setup(webView: WebView) {
        webView.tryApplyThemeMode(prefs.getThemeMode())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)

                // WebView callbacks can still arrive while the activity is finishing or destroyed,
                // and views are left untouched then.
                if (this@OfferDetailActivity.isDestroyed || this@OfferDetailActivity.isFinishing) return

                // The page title is the only sign that the description failed to load
                if (title.contains("Ошибка") || title.contains("Не удалось открыть веб-страницу")) {
                    viewBinding.offerProgressBar.visibility = View.INVISIBLE
                    webView.visibility = View.GONE
                    pageError = true
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (this@OfferDetailActivity.isDestroyed || this@OfferDetailActivity.isFinishing) return

                // Only a GONE bar is shown again; after the first completion it is INVISIBLE, so
                // later progress below 100 leaves it hidden.
                if (newProgress < 100 && viewBinding.offerProgressBar.visibility == View.GONE) {
                    viewBinding.offerProgressBar.visibility = View.VISIBLE
                }

                if (newProgress == 100 && !pageError) {
                    viewBinding.offerProgressBar.visibility = View.INVISIBLE
                    webView.visibility = View.VISIBLE

                    // Dark gives true; System gives true only when the device is in night mode;
                    // any other choice gives false.
                    if (
                        when {
                            prefs.getThemeMode() == SelectedTheme.Dark -> true
                            this@OfferDetailActivity.isNightMode() &&
                                    prefs.getThemeMode() == SelectedTheme.System -> true
                            else -> false
                        }
                    ) {
                        // Runs a script in the loaded page that sets the body text colour to
                        // white, keeping text readable on a dark-themed WebView.
                        webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
                    }

                    // Installed only after a full load, so the description itself loads inside the
                    // WebView while navigations started later go to handleUri.
                    webView.webViewClient = CustomWebViewClient()
                }
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }
    }

    /**
     * Both the string overload and the request overload route to handleUri, so the outcome is the
     * same whichever one the platform calls.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return handleUri(uri)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            return handleUri(uri)
        }

        /**
         * Returning true cancels the WebView's own navigation and leaves the address to openUri.
         */
        private fun handleUri(uri: Uri): Boolean {
            openUri(uri)
            return true
        }
    }

    companion object {
        private const val OFFER_DETAIL_MODEL = "OFFER_DETAIL_MODEL"
    }
}
