/*
 * Base activity that forwards its lifecycle to a registry of presentation components and records
 * the window's starting soft input mode. It shows the patient's name in the toolbar subtitle and
 * routes failures to alert, no-connection or login screens. It also shows and hides one tagged
 * progress dialog. Subclasses supply navigation and can turn off the subtitle.
 */
package ru.elmenia.medcabinet.main_parents

import android.os.Bundle

import androidx.core.view.isVisible

import com.google.android.material.textview.MaterialTextView

import org.koin.androidx.scope.ScopeActivity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.entity.AuthFailure
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.OriginalSoftInputModeProvider
import ru.elmenia.core.presentation.common.PresentationComponents
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.PresentationComponentsRegistry
import ru.elmenia.core.presentation.common.ProcessErrorInteractor
import ru.elmenia.core.presentation.common.ShowAlertInteractor
import ru.elmenia.core.presentation.common.SupportRefreshToken
import ru.elmenia.core.presentation.common.refreshTokenHandlerComponent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.tasks.ProgressDialogFragment

open class RefreshTokenActivity : ScopeActivity(),
    OriginalSoftInputModeProvider,
    ProcessErrorInteractor,
    ShowAlertInteractor,
    PresentationComponentsOwner,
    SupportRefreshToken<RefreshTokenActivity> {

    // Created first: the components below register in it while the activity is constructed.
    private val componentRegistry = PresentationComponentsRegistry()

    /**
     * Final, so subclasses share this refresh-token handler built by the component delegate.
     */
    final override val refreshTokenHandler by refreshTokenHandlerComponent()

    /**
     * Null here; host subclasses override it with a delegated navigation component.
     */
    protected open val navigation: NavigationComponent?
        get() = null

    /**
     * -1 means the soft input mode has not been captured yet.
     */
    private var _originalSoftInputMode = -1
    /**
     * Subclasses set this to false to keep the toolbar subtitle from being filled in onStart.
     */
    protected open val showSubtitleToolbarMember = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the property runs a subclass's delegate before the registry's onCreate; the
        // toString result is discarded.
        navigation?.toString()
        // Registry components get onCreate before the platform onCreate, and onAfterCreate only
        // after the window mode is captured.
        componentRegistry.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Captured after super.onCreate, so originalSoftInputMode reports the mode the window had
        // before components changed it.
        if (_originalSoftInputMode == -1) {
            _originalSoftInputMode = window.attributes.softInputMode
        }
        componentRegistry.onAfterCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        componentRegistry.onResume()
    }

    override fun onPause() {
        // Components pause and, in onDestroy, are destroyed before the platform callback, the
        // reverse of onResume and onSaveInstanceState.
        componentRegistry.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        val toolbarSubTitle = findViewById<MaterialTextView>(R.id.toolbarSubTitle)
        // Runs only when the current layout has a toolbarSubTitle view.
        if (toolbarSubTitle != null && showSubtitleToolbarMember) {
            val controller = schedApp.controller
            // Patient name is shown only for a non-employee active profile
            val memberTestPr = controller.clientAuth
                ?.clientMainInfo
                ?.pName
                ?.takeIf { controller.activeProfile?.isEmployee == false && it.isNotBlank() }
            // With no name, the view keeps its layout visibility; this code never hides it.
            if (memberTestPr != null) {
                toolbarSubTitle.text = memberTestPr
                toolbarSubTitle.isVisible = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        componentRegistry.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        componentRegistry.onDestroy()
        super.onDestroy()
    }

    final override val presentationComponents: PresentationComponents
        get() = componentRegistry

    override val originalSoftInputMode: Int
        get() = _originalSoftInputMode

    /**
     * Request errors open an alert with their message, a lost connection opens
     * NoConnectionActivity, and a missing authorisation goes to login. Any other failure is passed
     * to the caller's fallback.
     */
    override fun processError(error: FResult.FailureValue, fallback: (FResult.FailureValue) -> Unit) {
        when (error) {
            is IOFailure.RequestError -> showAlert(error.message)
            IOFailure.NoConnection -> startActivity(NoConnectionActivity.newIntent(this))
            AuthFailure.NoAuthorisation -> SplashActivity.toLogin(this)
            else -> {
                fallback(error)
            }
        }
    }

    /**
     * Only the message is turned into text here; title and action text are passed on as resources.
     */
    final override fun showAlert(message: ResourcesString, title: ResourcesString?, actionText: ResourcesString?) {
        startActivity(AlertActivity.getIntent(this, message.getString(this).toString(), title, actionText))
    }

    fun checkInternetConnection():Boolean {
        return isCheckInternetConnected()
    }

    fun showProgress() {
        // Dismissing any earlier dialog first keeps at most one under the tag; showNow commits at
        // once, so a following hideProgress can find it.
        hideProgress()
        ProgressDialogFragment.newInstance(null)
            .showNow(supportFragmentManager, ProgressDialogFragment::class.java.name)
    }

    fun hideProgress() {
        val fragment = supportFragmentManager
            .findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment
        // Does nothing when no dialog is shown, and is allowed after state has been saved.
        fragment?.dismissAllowingStateLoss()
    }
}
