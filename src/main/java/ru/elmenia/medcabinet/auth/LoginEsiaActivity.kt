/*
 * Runs a sign-in flow inside a WebView. It builds an authorize URL from the host in the launching
 * intent and the app credentials, loads it, and checks every navigation the page makes. A redirect
 * to /login on that host or one of its subdomains, carrying a code parameter, becomes a new client
 * profile item that is handed to OAuthUtils. Main-frame load errors hide the WebView and open
 * NoConnectionActivity. The lazy properties read the extras that the companion's getIntent
 * overloads put, so the activity must be started with one of those intents.
 */
package ru.elmenia.medcabinet.auth

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity

import kotlin.LazyThreadSafetyMode

import ru.elmenia.common.OAuthUtils
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityLoginEsiaBinding
import ru.elmenia.medcabinet.main_parents.MaybeUserActivity
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.utils.HashUtils
import ru.elmenia.utils.tryApplyDarkThemeConfig
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class LoginEsiaActivity : MaybeUserActivity() {

    /**
     * The binding is inflated with the activity's own layout inflater, and onCreate sets its root
     * as the content view before any child view is touched.
     */
    private val viewBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityLoginEsiaBinding> {
            override fun createViewBinding(activity: ComponentActivity): ActivityLoginEsiaBinding =
                ActivityLoginEsiaBinding.inflate(activity.layoutInflater)
        }
    )

    private val hostUrl by lazy(LazyThreadSafetyMode.NONE) { intent!!.getStringExtra(EXTRA_URL_STRING)!! }
    /**
     * When the extra is absent this falls back to true, which is the same as navigating after
     * login.
     */
    private val withNavigation by lazy(LazyThreadSafetyMode.NONE) { intent!!.getBooleanExtra(EXTRA_WITH_NAVIGATION, true) }
    private val esiaType by lazy(LazyThreadSafetyMode.NONE) {
        val extras = intent!!.extras!!
        // Only API 34 and above use the typed overload, so API 33 takes the untyped branch. There
        // a value of another type is cast to null, and the !! below then throws.
        val type = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable(
                EXTRA_ESIA_TYPE,
                EsiaType::class.java
            )
        } else {
            (extras.getSerializable(EXTRA_ESIA_TYPE) as? EsiaType)
        }
        type!!
    }

    override val showSubtitleToolbarMember = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before initToolbar and loadView, because both reach views
        // through the binding.
        setContentView(viewBinding.root)
        initToolbar()
        loadView()
    }

    private fun initToolbar() {
        viewBinding.esiaToolbar.run {
            toolbarBack.setOnClickListener { finish() }
            toolbarTitle.text = getString(R.string.login_esia)
        }
    }

    private fun loadView() {
        viewBinding.esiaWebView.tryApplyDarkThemeConfig(this)

        viewBinding.esiaWebView.settings.javaScriptEnabled = true
        viewBinding.esiaWebView.settings.domStorageEnabled = true

        viewBinding.esiaWebView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the redirect itself, so the code is
            // used only once. Returning false lets every other URL load normally.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUri(request.url)


            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failed subresources are ignored. A null request is not known to be a
                // subresource, so it still hides the page.
                if (request?.isForMainFrame == false) return
                viewBinding.esiaWebView.visibility = View.GONE
                showNoInternet()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewBinding.loaderProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewBinding.loaderProgressBar.visibility = View.INVISIBLE
                // This is the only place the WebView is made visible. Each finished page's HTML is
                // read through script and searched, ignoring case, for four error phrases. If any
                // phrase matches, the view keeps its current visibility, which may still be GONE
                // from an earlier error.
                view?.evaluateJavascript(
                    "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();"
                ) { html ->
                    val isError =
                        html.contains("Ошибка", true) ||
                                html.contains("Не удалось открыть веб-страницу", true) ||
                                html.contains("Webpage not available", true) ||
                                html.contains("Запрашиваемая страница не найдена", true)
                    if (!isError) {
                        viewBinding.esiaWebView.visibility = View.VISIBLE
                    }
                }
            }
        }

        viewBinding.esiaWebView.loadUrl(createRequest())
    }

    /**
     * The client id and secret key come from string resources, and HashUtils derives the client
     * secret from them. The redirect URI is the root of the same host. response_type is
     * esiaType.type, so DEFAULT sends "code" and RZHD sends "rzd".
     */
    private fun createRequest(): String {
        val clientId = applicationContext.getString(R.string.app_id)
        val secretKey = applicationContext.getString(R.string.secretKey)
        val clientSecret = HashUtils.clientSecret(clientId, secretKey, "")
        val redirectUrl = "https://$hostUrl"

        return "https://$hostUrl/oauth2/authorize?response_type=${esiaType.type}&client_id=$clientId&client_secret=$clientSecret&redirect_uri=$redirectUrl"
    }

    private fun showNoInternet() {
        applicationContext.run {
            // The intent is built from the application context but started from the activity. The
            // hidden WebView stays underneath it.
            val intent = Intent(this, NoConnectionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            this@LoginEsiaActivity.startActivity(intent)
        }
    }

    // Перехватывает редирект на /login нашего сайта и авторизует по полученному коду
    private fun handleUri(uri: Uri): Boolean {
        val verifiedUri = uri.takeIf { URLUtil.isNetworkUrl(it.toString()) }
            ?.takeIf { uriHost ->
                uriHost.authority?.let {
                    it.equals(hostUrl, ignoreCase = true) || it.endsWith(".$hostUrl", ignoreCase = true)
                } == true
            }
            ?.takeIf { it.path == "/login" }
        if (verifiedUri != null) {
            val code = verifiedUri.getQueryParameter("code")
            // Without a code parameter the method falls through to false, so the /login page
            // itself loads in the WebView.
            if (code != null) {
                val profileItem = getSchedApp().profileStorage
                    .createProfileItem()
                    .also {
                        it.initSiteAddress(applicationContext, hostUrl)
                    }
                profileItem.profileType = ProfileStorage.ProfileItem.PI_PROFILE_CLIENT
                profileItem.esiaCode = code
                // forRzhd is true only when the activity was started with EsiaType.RZHD.
                profileItem.forRzhd = esiaType == EsiaType.RZHD
                // With navigation, OAuthUtils takes over the flow after login. Without it, the
                // callback returns RESULT_OK to the caller and closes this screen.
                if (withNavigation) {
                    OAuthUtils.authUser(
                        this,
                        profileItem,
                        true,
                        false,
                        true
                    )
                } else {
                    OAuthUtils.authUserNoNavigationWithCheckController(this, profileItem) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Each key is prefixed with the class name, so it cannot clash with other extras on the
         * same intent.
         */
        private const val EXTRA_URL_STRING = "LoginEsiaActivity.EXTRA_URL_STRING"
        private const val EXTRA_WITH_NAVIGATION = "LoginEsiaActivity.EXTRA_WITH_NAVIGATION"
        private const val EXTRA_ESIA_TYPE = "LoginEsiaActivity.EXTRA_ESIA_TYPE"

        /**
         * Интент для запуска с адресом сайта из конфигурации (config_site_address)
         * и с навигацией после авторизации
         */
        fun getIntent(
            context: Context,
            esiaType: EsiaType = EsiaType.DEFAULT
        ): Intent = getIntent(
            context = context,
            urlString = context.getString(R.string.config_site_address),
            withNavigation = true,
            esiaType = esiaType
        )

        /**
         * Callers choose the host and the navigation mode here. The enum is stored as a
         * Serializable extra, which matches how esiaType reads it back.
         */
        fun getIntent(
            context: Context,
            urlString: String,
            withNavigation: Boolean,
            esiaType: EsiaType = EsiaType.DEFAULT
        ) = Intent(context, LoginEsiaActivity::class.java)
            .apply {
                putExtra(EXTRA_URL_STRING, urlString)
                putExtra(EXTRA_WITH_NAVIGATION, withNavigation)
                putExtra(EXTRA_ESIA_TYPE, esiaType)
            }
    }

    /**
     * type is sent unchanged as the response_type query parameter of the authorize request.
     */
    enum class EsiaType(val type: String) {
        DEFAULT("code"),
        RZHD("rzd")
    }
}
