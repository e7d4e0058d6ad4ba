/*
 * A shared base fragment that ties its lifecycle to a presentation-components registry, a
 * screen-result bus, and error and alert handling supplied by the host activity. In onCreate it
 * runs the registry hooks and subclass hooks around super.onCreate, then registers with the bus.
 * In onViewCreated it sets the soft input mode, hides the keyboard, calls onSetupView and observes
 * the view model. Progress is a child dialog fragment found by its class-name tag, and the patient
 * name is a StateFlow collected in lifecycleScope.
 */
package ru.elmenia.core.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.ScreenResult
import ru.elmenia.core.navigation.ScreenResultBus
import ru.elmenia.core.navigation.ScreenResultEmitter
import ru.elmenia.core.navigation.ScreenResultListener
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.OriginalSoftInputModeProvider
import ru.elmenia.core.presentation.common.PresentationComponents
import ru.elmenia.core.presentation.common.PresentationComponentsOwner
import ru.elmenia.core.presentation.common.PresentationComponentsRegistry
import ru.elmenia.core.presentation.common.ProcessErrorInteractor
import ru.elmenia.core.presentation.common.ShowAlertInteractor
import ru.elmenia.core.presentation.common.ShowProgressInteractor
import ru.elmenia.core.presentation.viewmodel.BaseViewModel
import ru.elmenia.core.ui.ContentViewProvider
import ru.elmenia.domain.patient.usecase.GetPatientNameUseCase
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding
import ru.elmenia.tasks.ProgressDialogFragment
import ru.elmenia.utils.hideKeyboard

abstract class BaseAppFragment : ScopeFragment(), ContentViewProvider, ShowProgressInteractor, ProcessErrorInteractor,
    ScreenResultEmitter, ScreenResultListener, PresentationComponentsOwner {

    protected open fun onBeforeCreate(savedInstanceState: Bundle?) = Unit
    protected open fun onAfterCreate(savedInstanceState: Bundle?) = Unit
    protected open fun onSetupParams(savedInstanceState: Bundle?) = Unit
    protected open fun onSetupView(savedInstanceState: Bundle?) = Unit

    protected open val viewModel: BaseViewModel? = null
    protected open val navigation: NavigationComponent? = null

    private val componentRegistry = PresentationComponentsRegistry()
    private val screenResultBus by inject<ScreenResultBus>()
    private val getPatientName: GetPatientNameUseCase by inject()
    /**
     * Lazy without locking, so it must only be read on one thread. The Eagerly stateIn starts
     * collecting as soon as the value is built and keeps collecting for as long as lifecycleScope
     * lives. It begins at null.
     */
    protected val currentPatientNameSource: StateFlow<String?>
            by lazy(mode = LazyThreadSafetyMode.NONE) {
                getPatientName.flow().stateIn(lifecycleScope, SharingStarted.Eagerly, null)
            }


    /**
     * При значении -1 и меньше установит режим по умолчанию для активити
     */
    protected open val softInputMode: Int = -1

    /**
     * Скрыть клавиатуру при создании фрагмента (по умолчанию true).
     */
    protected open val forceHideKeyboardOnSetup: Boolean = true

    /**
     * Подключить дефолтный обработчик progressVisible из вьюмодели
     */
    protected open val supportProgressHandle: Boolean = true

    final override val presentationComponents: PresentationComponents
        get() = componentRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        // Calls the overridable navigation getter here, so whatever a subclass puts behind it is
        // built before the registry and super.onCreate run.
        navigation?.run {}
        // Touching the value builds the lazy flow here, so collection starts at creation rather
        // than at the first toolbar bind.
        currentPatientNameSource.value.run { }
        // The registry's onCreate and onBeforeCreate both run before super.onCreate, while
        // onAfterCreate and the registry's after-hook run after it.
        componentRegistry.onCreate(savedInstanceState)
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        componentRegistry.onAfterCreate(savedInstanceState)
        onAfterCreate(savedInstanceState)
        // Registration is paired with removal in onDestroy, so the fragment receives results only
        // between onCreate and onDestroy.
        screenResultBus.addScreenResultListener(this)
        // onSetupParams runs last, after the view model hooks and bus registration are in place.
        onSetupParams(savedInstanceState)
    }

    /**
     * Final, so subclasses provide their layout through getOrCreateContentView instead;
     * onDestroyView releases it through onClearContentView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getOrCreateContentView(inflater, container)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A softInputMode of -1 or less falls back to the activity's original mode, while 0 or
        // more is used as given. The fallback cast throws ClassCastException if the activity does
        // not implement OriginalSoftInputModeProvider.
        val softinputMode = softInputMode.takeIf { it > -1 }
            ?: (requireActivity() as OriginalSoftInputModeProvider).originalSoftInputMode
        requireActivity().window.setSoftInputMode(softinputMode)
        requireActivity().currentFocus?.clearFocus()
        if (forceHideKeyboardOnSetup)
            // Posting delays hiding the keyboard until the view has been laid out.
            view.post { this.hideKeyboard() }

        onSetupView(savedInstanceState)

        observerContext {
            // подписка без обработки значений
            viewModel?.activationMark?.observe { }
            if (supportProgressHandle) {
                viewModel?.progressVisible?.observe { setProgressVisible(it) }
            }
        }
    }

    override fun onDestroyView() {
        onClearContentView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        componentRegistry.onResume()
    }

    /**
     * Pause runs the registry before super, mirroring onResume, which runs it after super.
     */
    override fun onPause() {
        componentRegistry.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        componentRegistry.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        screenResultBus.removeScreenResultListener(this)
        componentRegistry.onDestroy()
        super.onDestroy()
    }

    /**
     * Returns false for every result by default; subclasses override it to handle a requestCode.
     */
    override fun onScreenResult(requestCode: String, result: ScreenResult): Boolean = false

    final override fun emitResult(requestCode: String, result: ScreenResult) {
        screenResultBus.emitResult(requestCode, result)
    }

    /**
     * Both requireActivity and the missing interface throw, so calling this while detached or
     * hosted by another activity fails.
     */
    override fun processError(error: FResult.FailureValue, fallback: (FResult.FailureValue) -> Unit) {
        requireActivity().let {
            (it as? ProcessErrorInteractor)
                ?.processError(error, fallback)
                ?: throw IllegalStateException("Activity must implement ProcessErrorInteractor")
        }
    }

    override fun showAlert(message: ResourcesString, title: ResourcesString?, actionText: ResourcesString?) {
        requireActivity().let {
            (it as? ShowAlertInteractor)
                ?.showAlert(message, title, actionText)
                ?: throw IllegalStateException("Activity must implement ShowAlertInteractor")
        }
    }

    override fun setProgressVisible(isShow: Boolean) {
        if (isShow) showProgress()
        else hideProgress()
    }

    protected open fun showProgress() {
        // Removing any existing dialog first keeps at most one dialog under the tag. showNow
        // commits synchronously, so hideProgress can find it straight away.
        hideProgress()
        ProgressDialogFragment.newInstance(null).showNow(childFragmentManager, ProgressDialogFragment::class.java.name)
    }

    /**
     * dismissAllowingStateLoss still works after onSaveInstanceState, for example when a progress
     * update arrives late.
     */
    protected open fun hideProgress() {
        (childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment)
            ?.dismissAllowingStateLoss()
    }

    /**
     * Must be called from a subclass during view setup, because observerContext ties the
     * observation to the fragment.
     */
    protected fun LayoutToolbarBinding.bindCurrentPatientName() {
        observerContext {
            currentPatientNameSource.observe { patientName ->
                toolbarSubTitle.run {
                    text = patientName
                    // The subtitle is hidden for a null or blank name such as "  " and shown for
                    // any other text.
                    isVisible = patientName?.isNotBlank() == true
                }
            }
        }
    }
}
