/*
 * Runs a captcha inside a dialog by loading an invisible captcha page into a WebView and waiting
 * for the page's script to call back through a JavaScript bridge registered as NativeClient. The
 * bridge turns those calls into events on a flow. The fragment observes that flow alongside a
 * screen-state flow, and the screen state decides whether the progress, error or web view is
 * shown. A token event passes the string to the listener supplied to show and closes the dialog. A
 * hidden challenge or an expiry loads the visible captcha page instead. A page load error or the
 * close button dismisses the dialog without calling the listener.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentCaptchaBinding
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class CaptchaDialogFragment : DialogFragment(R.layout.fragment_captcha) {

    /**
     * The binding is made from requireView, so it is only usable from onViewCreated onward.
     */
    private val viewBinding: FragmentCaptchaBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, FragmentCaptchaBinding> {
            override fun createViewBinding(fragment: Fragment): FragmentCaptchaBinding =
                FragmentCaptchaBinding.bind(fragment.requireView())
        }
    )

    /**
     * This is held only in memory and set by show, so any instance the framework recreates starts
     * with it null, and the null-safe invoke then does nothing.
     */
    private var captchaResultListener: ((String) -> Unit)? = null

    private val screenStateSource = MutableStateFlow(ScreenState.LOADING)

    /**
     * Both URLs are built lazily because getString needs an attached context; each gives https
     * with the configured site as authority and a fixed path.
     */
    private val invisibleCaptchaUrl: String by lazy {
        Uri.Builder()
            .scheme("https")
            .authority(getString(R.string.config_site_address))
            .path("/captcha/mobile")
            .toString()
    }

    private val visibleCaptchaUrl: String by lazy {
        Uri.Builder()
            .scheme("https")
            .authority(getString(R.string.config_site_address))
            .path("/captcha/mobile/visible")
            .toString()
    }

    private val jsCaptchaNativeClientInterface = JsCaptchaNativeClientInterface()

    override fun getTheme(): Int =
        R.style.MedCabinetNewThemeWithoutActionBarAlertDialog_Fragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Making the window background transparent lets the layout's own background shape the
            // dialog.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnErrorClose.setOnClickListener {
            dismiss()
        }
        viewBinding.webView.apply {
            // The page's script reaches this object under the global name NativeClient, for
            // example calling NativeClient.onGetToken(token).
            addJavascriptInterface(jsCaptchaNativeClientInterface, "NativeClient")
            onReceivedError { _, _ ->
                dismiss()
            }
        }
        // Both flows are observed before the first URL is loaded, so events arrive once the page
        // begins reporting.
        observerContext {
            screenStateSource.observe(::handleScreenState)
            jsCaptchaNativeClientInterface.event.observe(::handleCaptchaEvent)
        }
        screenStateSource.value = ScreenState.LOADING
        viewBinding.webView.loadUrl(invisibleCaptchaUrl)
    }

    private fun handleScreenState(screenState: ScreenState) {
        viewBinding.llProgress.isVisible = screenState == ScreenState.LOADING
        viewBinding.llInvalidKeyError.isVisible = screenState == ScreenState.INVALID_KEY
        // isInvisible keeps the WebView laid out and running while hidden, so the invisible
        // captcha works without being shown.
        viewBinding.webView.isInvisible = screenState != ScreenState.VISIBLE_CAPTCHA
    }

    private fun handleCaptchaEvent(event: CaptchaEvent) {
        when (event) {
            is CaptchaEvent.GetToken -> {
                doneCaptchaDialog(event.token)
            }
            CaptchaEvent.InvalidKey -> {
                screenStateSource.value = ScreenState.INVALID_KEY
            }
            CaptchaEvent.ChallengeVisible -> {
                screenStateSource.value = ScreenState.VISIBLE_CAPTCHA
            }
            CaptchaEvent.ChallengeHidden,
            CaptchaEvent.TimeExpired,
            CaptchaEvent.TokenExpired,
            -> {
                // Fall back to the visible captcha page
                viewBinding.webView.loadUrl(visibleCaptchaUrl)
                // The state switches at once rather than waiting for ChallengeVisible, so the
                // WebView is shown while the visible page loads.
                screenStateSource.value = ScreenState.VISIBLE_CAPTCHA
            }
        }
    }

    private fun doneCaptchaDialog(captchaToken: String) {
        // The listener runs before dismiss; if none was set, the token is discarded.
        captchaResultListener?.invoke(captchaToken)
        dismiss()
    }

    private sealed class CaptchaEvent {
        data class GetToken(val token: String) : CaptchaEvent()
        data object InvalidKey : CaptchaEvent()
        data object TimeExpired : CaptchaEvent()
        data object ChallengeVisible : CaptchaEvent()
        data object ChallengeHidden : CaptchaEvent()
        data object TokenExpired : CaptchaEvent()
    }

    private class JsCaptchaNativeClientInterface {

        /**
         * tryEmit does not suspend, so the bridge methods can call it from the WebView's
         * background thread; its boolean result is ignored.
         */
        private val eventSource = ActionFlow<CaptchaEvent>(10)

        val event: Flow<CaptchaEvent> = eventSource.asSharedFlow()

        @JavascriptInterface
        fun onGetToken(token: String) {
            eventSource.tryEmit(CaptchaEvent.GetToken(token))
        }

        @JavascriptInterface
        fun onChallengeVisible() {
            eventSource.tryEmit(CaptchaEvent.ChallengeVisible)
        }

        @JavascriptInterface
        fun onChallengeHidden() {
            eventSource.tryEmit(CaptchaEvent.ChallengeHidden)
        }

        @JavascriptInterface
        fun onTokenExpired() {
            eventSource.tryEmit(CaptchaEvent.TokenExpired)
        }

        @JavascriptInterface
        fun postMessage(message: String) {
            // These checks use substring matching rather than JSON parsing. A message holding both
            // quoted words yields TimeExpired, because that check comes first, and any other
            // message is ignored.
            if (message.contains("\"initTimerExpired\"")) {
                eventSource.tryEmit(CaptchaEvent.TimeExpired)
            } else if (message.contains("\"invalid-key\"")) {
                eventSource.tryEmit(CaptchaEvent.InvalidKey)
            }
        }
    }

    companion object {

        /**
         * The tag defaults to the class name; the listener is set before show, so it is in place
         * before the dialog can emit anything.
         */
        fun show(
            fragmentManager: FragmentManager,
            tag: String = CaptchaDialogFragment::class.java.name,
            callback: (String) -> Unit,
        ): CaptchaDialogFragment =
            CaptchaDialogFragment().apply {
                captchaResultListener = callback
                show(fragmentManager, tag)
            }
    }

    /**
     * LOADING is the initial state and covers the invisible captcha attempt; INVALID_KEY shows the
     * error block with its close button.
     */
    private enum class ScreenState {
        LOADING, VISIBLE_CAPTCHA, INVALID_KEY
    }
}
