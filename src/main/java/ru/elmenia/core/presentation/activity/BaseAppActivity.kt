/*
 * Runs a fixed creation sequence: it notifies the component registry, calls subclass hooks around
 * super.onCreate, records the window's soft input mode, sets the content view, then observes the
 * view model's activation mark and, optionally, its progress flag. The later lifecycle callbacks
 * forward to the same registry. Resume and save call it after super, while pause and destroy call
 * it before super. Failures are routed by kind to an alert screen, a no-connection screen or
 * login, and any other kind goes to a caller-supplied fallback. Progress is a single dialog
 * fragment found by its class-name tag.
 */
package ru.elmenia.core.presentation.activity

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceManager
import org.koin.androidx.scope.ScopeActivity
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.entity.AuthFailure
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.OriginalSoftInputModeProvider
import ru.elmenia.core.presentation.common.PresentationComponents
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.PresentationComponentsRegistry
import ru.elmenia.core.presentation.common.ProcessErrorInteractor
import ru.elmenia.core.presentation.common.ShowProgressInteractor
import ru.elmenia.core.presentation.viewmodel.BaseViewModel
import ru.elmenia.core.ui.ContentViewProvider
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.medcabinet.user.menu.SelectedTheme
import ru.elmenia.medcabinet.user.menu.getThemeMode
import ru.elmenia.tasks.ProgressDialogFragment

abstract class BaseAppActivity : ScopeActivity(),
    ContentViewProvider,
    ShowProgressInteractor,
    OriginalSoftInputModeProvider,
    ProcessErrorInteractor,
    PresentationComponentsOwner {

    //region [Fields: Internal and Protected]

    protected open val navigation: NavigationComponent? = null
    /**
     * When false, progressVisible is never observed, so the view model cannot show or hide the
     * progress dialog.
     */
    protected open val supportProgressHandle: Boolean = true
    /**
     * Its activationMark and progressVisible are read once, at the end of onCreate after
     * onSetupView, so an override must return its instance by then.
     */
    protected open val viewModel: BaseViewModel? = null

    //endregion

    //region [Fields: Private]

    private val componentRegistry = PresentationComponentsRegistry()

    /**
     * Returns the same registry that receives every lifecycle call below, so components reached
     * through the owner see those events.
     */
    final override val presentationComponents: PresentationComponents
        get() = componentRegistry

    /**
     * Created on the first getThemeMode call, with no locking.
     */
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    /**
     * -1 means the mode has not been captured yet for this instance.
     */
    private var _originalSoftInputMode: Int = -1

    override val originalSoftInputMode: Int
        get() = _originalSoftInputMode

    //endregion

    //region [Activity lifecycle]

    override fun onCreate(savedInstanceState: Bundle?) {
        navigation?.toString()
        // region >>>[Pre/During/Post set content view handlers call and providing]
        componentRegistry.onCreate(savedInstanceState)
        // Runs before super.onCreate, so work done here happens before the framework restores
        // saved activity state.
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Captured after super.onCreate and before onAfterCreate, the content view and setup
        // hooks, so later changes by those steps do not alter originalSoftInputMode.
        if (_originalSoftInputMode == -1) {
            _originalSoftInputMode = window.attributes.softInputMode
        }
        componentRegistry.onAfterCreate(savedInstanceState)
        onAfterCreate(savedInstanceState)
        // The view is built without a parent and becomes the whole activity content.
        setContentView(getOrCreateContentView(layoutInflater, null))
        onSetupParams(savedInstanceState)
        onSetupView(savedInstanceState)
        // endregion >>>[Pre/During/Post set content view handlers call]
        observerContext {
            // Activation mark is collected without a handler
            viewModel?.let { vm ->
                vm.activationMark?.let { mark ->
                    observe(mark) {
                    }
                }
            }
            // Progress show/hide observing
            if (supportProgressHandle) {
                // Each emitted Boolean goes to setProgressVisible, so true shows the dialog and
                // false dismisses it.
                viewModel?.progressVisible?.let { mark ->
                    observe(mark, block = ::setProgressVisible)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The registry is resumed only after the activity itself has resumed.
        componentRegistry.onResume()
    }

    override fun onPause() {
        // Components pause while the activity is still resumed, mirroring the order used in
        // onResume.
        componentRegistry.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Registry state is written into the same bundle after the activity's own state.
        componentRegistry.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The content view is released first, then the components, and super last.
        onClearContentView()
        componentRegistry.onDestroy()
        super.onDestroy()
    }

    override fun setProgressVisible(isShow: Boolean) {
        if (isShow) showProgress()
        else hideProgress()
    }

    /**
     * Executed on init activity before super [onCreate] is called and before its content view is set
     */
    protected open fun onBeforeCreate(savedInstanceState: Bundle?) {

    }

    /**
     * Executed on init activity after super [onCreate] is called and before its content view is set
     */
    protected open fun onAfterCreate(savedInstanceState: Bundle?) {}

    /**
     * Executed on init activity after its content view is set
     */
    protected open fun onSetupParams(savedInstanceState: Bundle?) {}

    /**
     * Executed on init/restore activity after [onSetupParams]
     */
    protected open fun onSetupView(savedInstanceState: Bundle?) {}

    /**
     * RequestError is matched by type and shows its message. NoConnection and NoAuthorisation are
     * matched by equality. Any other failure is passed unchanged to fallback.
     */
    override fun processError(error: FResult.FailureValue, fallback: (FResult.FailureValue) -> Unit) {
        when (error) {
            is IOFailure.RequestError -> showAlert(message = error.message)
            IOFailure.NoConnection -> startActivity(NoConnectionActivity.newIntent(this))
            AuthFailure.NoAuthorisation -> SplashActivity.toLogin(this)
            else -> fallback(error)
        }
    }

    /**
     * Only the message is resolved to a plain string here; title and actionText are passed on as
     * ResourcesString.
     */
    final override fun showAlert(message: ResourcesString, title: ResourcesString?, actionText: ResourcesString?) {
        startActivity(
            AlertActivity.getIntent(
                context = this,
                message = message.getString(this).toString(),
                title = title,
                actionText = actionText
            )
        )
    }

    /**
     * Display a progress dialog for this app.
     * @see hideProgress
     */
    protected open fun showProgress() {
        // Dismissing first keeps at most one dialog under the tag. showNow adds the fragment
        // immediately, so a following hideProgress can find it by tag.
        hideProgress()
        ProgressDialogFragment.newInstance(null)
            .showNow(supportFragmentManager, ProgressDialogFragment::class.java.name)
    }

    /**
     * Hides the progress dialog
     * @see showProgress
     */
    protected open fun hideProgress() {
        (supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment)
            ?.dismissAllowingStateLoss()
    }

    //endregion

    //region [Public helpers]

    fun getThemeMode(): SelectedTheme = prefs.getThemeMode()

    //endregion
}
