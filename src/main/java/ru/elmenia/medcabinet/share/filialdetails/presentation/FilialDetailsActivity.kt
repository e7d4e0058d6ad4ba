/*
 * Shows the details of one branch, identified by a FilialId taken from the launch intent. The id
 * is passed to the Koin view model, whose main info drives the views. Clicks are forwarded to the
 * view model, which answers with one-shot events that the activity turns into opening a URI, an
 * email sender or the add-appointment flow. The branch description is a web page in a WebView
 * whose client opens network links outside, toggles the loader, hides error pages and whitens text
 * in dark mode. The content view and binding come from a delegate created at construction.
 */
package ru.elmenia.medcabinet.share.filialdetails.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.isVisible

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import androidx.preference.PreferenceManager
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.filial.entity.FilialInfo
import ru.elmenia.domain.filial.entity.toFilialItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityFilialDetailsBinding
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.utils.getColorFromRes
import ru.elmenia.utils.isNightMode
import ru.elmenia.utils.openEmailSender
import ru.elmenia.utils.openUri
import ru.elmenia.utils.openUrl
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.tryApplyDarkThemeConfig

internal class FilialDetailsActivity :
    BaseSessionAppActivity(),
    ViewBindingContentView<ActivityFilialDetailsBinding> {

    /**
     * The parameters lambda runs only when the view model is first created, which is its first
     * access in onSetupView. A missing extras bundle fails requireNotNull, and an extra that is
     * absent or not a FilialId fails at filialId!!, so the activity must be started through
     * getIntent.
     */
    override val viewModel: FilialDetailsViewModel by viewModel(parameters = {
        val extras = requireNotNull(intent.extras)
        val filialId: FilialId? = if (Build.VERSION.SDK_INT > 33) {
            // Used on API levels above 33. Lower levels take the deprecated untyped call with a
            // safe cast, which yields null instead of throwing on a wrong type.
            extras.getParcelable(EXTRA_FILIAL_ID, FilialId::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>(EXTRA_FILIAL_ID) as? FilialId
        }
        parametersOf(filialId!!)
    })

    /**
     * Built on first image load in bindMainInfo. NONE skips locking, so this relies on every
     * access coming from one thread.
     */
    private val picasso by lazy(LazyThreadSafetyMode.NONE) { PicassoCache.getPicassoInstance(this) }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            toolbar.onBackClickListener = View.OnClickListener { finish() }
            tvAddress.setOnClickListener { viewModel.onAddressClick() }
            tvEmail.setOnClickListener { viewModel.onEmailClick() }
            tvFeedbackEmail.setOnClickListener { viewModel.onFeedbackClick() }
            btnMakeAppointment.setOnClickListener { viewModel.onAddAppointmentClick() }

            // The WebView client must be installed before the observers below can call loadUrl.
            // Otherwise the first description load would skip the link, loader and error handling.
            setupDescriptionWebView(this)
        }
        observerContext {
            observe(viewModel.mainInfo) { viewBinding.bindMainInfo(it) }

            observe(viewModel.isAvailableFeedback) {
                viewBinding.llFeedback.isVisible = it
            }

            observe(viewModel.isEmployee) {
                viewBinding.btnMakeAppointment.setText(
                    if (it) {
                        R.string.text_appointment_add_by_employee
                    } else {
                        R.string.text_appointment_add
                    },
                )
            }

            // события
            observe(viewModel.eventErrorLoadingFilialInfo) { processError(it) }
            observe(viewModel.eventOpenFeedbackUri) { openUri(uri = it) }
            observe(viewModel.eventOpenAddressUri) { openUri(uri = it) }
            observe(viewModel.eventOpenEmailSender) { openEmailSender(it) }
            observe(viewModel.eventGoToAddAppointment) { openAddAppointmentScreen(it) }
        }
    }

    /**
     * Forwards every resume, not only the first, to the view model.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun openAddAppointmentScreen(filialInfo: FilialInfo) {
        AddAppointService.getInstance(this)
            .selectFilialAndAddAppointment(
                context = this,
                filialItem = filialInfo.toFilialItem(),
                sessionMediator = sessionMediator,
            )
    }

    private fun ActivityFilialDetailsBinding.bindMainInfo(filialInfo: FilialDetailsViewModel.MainInfo) {
        toolbar.title = filialInfo.name
        // setNotBlankText reports whether text was set, so each row is hidden when its value is
        // null or blank.
        llAddress.isVisible = tvAddress.setNotBlankText(filialInfo.address)
        llPhone.isVisible = tvPhone.setNotBlankText(filialInfo.phones)
            .also { if (it) tvPhone.linkify() }
        llEmail.isVisible = tvEmail.setNotBlankText(filialInfo.email)
        llWorkTime.isVisible = tvWorkTime.setNotBlankText(filialInfo.workHours)
        // The button stays disabled while the view model still emits the EMPTY placeholder. The
        // comparison uses equals.
        btnMakeAppointment.isEnabled = filialInfo != FilialDetailsViewModel.MainInfo.EMPTY

        // Every mainInfo emission reloads the description page, even when the URL is unchanged.
        loadDescriptionContent(filialInfo.descriptionUrl)
        picasso.load(filialInfo.imageUrl)
            .placeholder(R.drawable.ic_clinica_about_placeholder)
            .into(viewBinding.ivImage)
        viewBinding.ivImage.setBackgroundColor(
            this@FilialDetailsActivity.getColorFromRes(
                if (filialInfo.imageUrl?.isNotBlank() == true) {
                    android.R.color.transparent
                } else {
                    R.color.primary
                },
            ),
        )
    }

    private fun loadDescriptionContent(descriptionUrl: String?) {
        // A null or blank URL hides both the loader and the WebView, so no empty frame remains.
        if (descriptionUrl?.isNotBlank() == true) {
            viewBinding.pbDescriptionLoader.isVisible = true
            viewBinding.wvDescription.isVisible = true
            viewBinding.wvDescription.loadUrl(descriptionUrl)
        } else {
            viewBinding.pbDescriptionLoader.isVisible = false
            viewBinding.wvDescription.isVisible = false
        }
    }

    private fun TextView.linkify() {
        LinkifyCompat.addLinks(this, Linkify.ALL)
        LinkifyCompat.addLinks(this, Patterns.PHONE, "tel://", null, null, null)
        setLinkTextColor(ContextCompat.getColor(context, R.color.primary))
    }

    private fun setupDescriptionWebView(viewBinding: ActivityFilialDetailsBinding) {
        viewBinding.wvDescription.tryApplyDarkThemeConfig(this)
        // JavaScript must be on for the evaluateJavascript check and the javascript: color URL in
        // onPageFinished.
        viewBinding.wvDescription.settings.javaScriptEnabled = true
        viewBinding.wvDescription.settings.domStorageEnabled = true
        viewBinding.wvDescription.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?,
            ): Boolean {
                // isNetworkUrl is false for null, so url!! is reached only with a non-null http or
                // https URL. Returning true stops the WebView from navigating there itself. Other
                // schemes return false and load inside the view.
                return if (URLUtil.isNetworkUrl(url)) {
                    view.context.openUrl(url!!)
                    true
                } else false
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
            ) {
                // Also fires for redirects and in-page navigations, so the loader can reappear
                // after the first page.
                viewBinding.pbDescriptionLoader.isVisible = true
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?,
            ) {
                viewBinding.pbDescriptionLoader.isVisible = false
                // The callback gets the page's HTML as a JSON-encoded string. Matching ignores
                // case, and any single phrase hides the view. The callback runs asynchronously, so
                // visibility may change after the color script below.
                view?.evaluateJavascript(
                    "(function() { return " +
                            "('<html>'+document.getElementsByTagName('html')" +
                            "[0].innerHTML+'</html>'); })();",
                ) { html ->
                    // Hide the description when the loaded page is an error page
                    val isErrorWebPage = html!!.contains("Ошибка", true) ||
                            html.contains("Не удалось открыть веб-страницу", true) ||
                            html.contains("Webpage not available", true) ||
                            html.contains("Запрашиваемая страница не найдена", true)
                    viewBinding.wvDescription.isVisible = !isErrorWebPage
                }
                // Runs after every finished page. White text is applied when the user picked Dark
                // in preferences or when the system is in night mode.
                if (PreferenceManager.getDefaultSharedPreferences(this@FilialDetailsActivity).getThemeMode() == SelectedTheme.Dark ||
                    this@FilialDetailsActivity.isNightMode()
                ) {
                    viewBinding.wvDescription.loadUrl(
                        "javascript:" +
                                "document.body.style.setProperty(" +
                                "\"color\", " +
                                "\"white\");",
                    )
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // Failures of sub-resources such as images are ignored. A null request gives null
                // == false, which is false, so the view is hidden in that case too.
                if (request?.isForMainFrame == false) return
                viewBinding.wvDescription.isVisible = false
            }
        }
    }

    /**
     * Read through the delegate on each access, so it is valid only after getOrCreateContentView
     * has inflated the layout.
     */
    override val viewBinding: ActivityFilialDetailsBinding get() = contentViewDelegate.viewBinding

    override fun getOrCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): View = contentViewDelegate.getOrCreateContentView(layoutInflater, container)

    override fun onClearContentView() {
        contentViewDelegate.onClearContentView()
    }

    companion object {
        /**
         * The same key is written by getIntent and read in the view model parameters. Changing one
         * without the other breaks the launch.
         */
        private const val EXTRA_FILIAL_ID = "FilialDetailsActivity.EXTRA_FILIAL_ID"

        fun getIntent(
            context: Context,
            filialId: FilialId,
        ): Intent = Intent(context, FilialDetailsActivity::class.java)
            .putExtra(EXTRA_FILIAL_ID, filialId)
    }

    /**
     * Declared last but still initialized during construction, before any lifecycle callback reads
     * viewBinding.
     */
    private val contentViewDelegate =
        viewBindingInflateContentView(ActivityFilialDetailsBinding::inflate)
}
