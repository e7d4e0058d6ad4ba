/*
 * Shows the tonometer screen, with calendar and chart tabs and a button for adding a measurement.
 * An optional program id comes from the fragment's arguments and goes to the view model. Tab and
 * button clicks go to the view model. The fragment observes the view model's state and one-shot
 * events and reacts by switching tabs, showing the program chooser or a non-cancelable "programs
 * not found" dialog, or navigating to the manual or automatic measurement screen. That dialog's
 * button clicks come back through the listener callbacks, keyed by dialog id.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation

import android.os.Bundle
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTonometerMainBinding
import ru.elmenia.medcabinet.tonometer.TonometerLocalScreens
import ru.elmenia.medcabinet.tonometer.main.presentation.dialog.TonometerProgramsBottomSlideDialog
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.utils.args
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.value

/**
 * Implements the dialog button listener so that clicks from dialogs shown here reach
 * onPositiveButtonDialogClick and onNegativeButtonDialogClick.
 */
class TonometerMainFragment :
    BaseAppFragment(),
    ViewBindingContentView<FragmentTonometerMainBinding> by viewBindingInflateContentView(
        FragmentTonometerMainBinding::inflate
    ),
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    /**
     * Nullable: a null id is passed to the view model unchanged.
     */
    private var programId: Long? by args.value()

    /**
     * The Koin view model is created lazily on first access, so programId must already be set (see
     * newInstance) when the fragment first reads viewModel.
     */
    override val viewModel by viewModel<TonometerMainViewModel> { parametersOf(programId) }

    override val navigation by navigationComponent()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }

        viewBinding.tvCalendarTab.setDebouncedOnClickListener {
            viewModel.changeTab(TonometerMainViewModel.PageTab.CALENDAR)
        }
        viewBinding.tvChartTab.setDebouncedOnClickListener {
            viewModel.changeTab(TonometerMainViewModel.PageTab.CHART)
        }
        viewBinding.btnAddMeasurement.setDebouncedOnClickListener {
            viewModel.onAddMeasurementClick()
        }

        with(viewModel) {
            observerContext {
                // The same tab value drives both the selection state of the tab labels and which
                // content container is visible.
                observe(activeTab, ::handleActiveTab)
                observe(availableAddMeasurement) { show ->
                    viewBinding.btnAddMeasurement.isVisible = show
                }
                // Visibility and enabled state come from separate streams, so the button can be
                // shown but disabled.
                observe(canAddMeasurement) { canAdd ->
                    viewBinding.btnAddMeasurement.isEnabled = canAdd
                }
                observe(eventShowProgramChooser, ::showProgramChooser)
                observe(eventShowProgramsNotFound) {
                    showProgramsNotFoundDialog()
                }
                observe(eventShowLoadingProgramsError, ::processError)
                observe(eventNavigation, ::processNavigationEvent)
                // Forwards each event on the shared measurement-updated bus to the view model.
                observe(TonometerLocalScreens.eventMeasurementsUpdatedBus) {
                    viewModel.onMeasurementsUpdated()
                }
            }
        }
    }

    /**
     * Only DIALOG_ID_PROGRAMS_NOT_FOUND is handled, and any other id is ignored. For that dialog,
     * the positive button asks the view model to load programs again.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            DIALOG_ID_PROGRAMS_NOT_FOUND -> viewModel.onRetryLoadPrograms()
        }
    }

    /**
     * Closing the "programs not found" dialog leaves the screen entirely.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            DIALOG_ID_PROGRAMS_NOT_FOUND -> navigation.exit()
        }
    }

    /**
     * Exactly one tab is selected and its container shown. For example, CHART selects tvChartTab,
     * shows fcvChart and hides fcvCalendar.
     */
    private fun handleActiveTab(tab: TonometerMainViewModel.PageTab) {

        viewBinding.tvCalendarTab.isSelected = tab == TonometerMainViewModel.PageTab.CALENDAR
        viewBinding.tvChartTab.isSelected = tab == TonometerMainViewModel.PageTab.CHART
        viewBinding.fcvCalendar.isVisible = tab == TonometerMainViewModel.PageTab.CALENDAR
        viewBinding.fcvChart.isVisible = tab == TonometerMainViewModel.PageTab.CHART
    }

    private fun showProgramChooser(programs: List<MonitoringProgramInfo>) {
        TonometerProgramsBottomSlideDialog.newInstance(programs)
            .show(childFragmentManager, "TonometerProgramsBottomSlideDialog")
    }

    /**
     * Not cancelable, so the user must pick retry or close. Those choices arrive in the listener
     * callbacks above.
     */
    private fun showProgramsNotFoundDialog() {
        AlertDialogFragment
            .createDialog(
                title = R.string.tonometer_programs_not_found_title.asStringRes(),
                message = R.string.tonometer_programs_not_found_message.asStringRes(),
                positiveButtonText = R.string.tonometer_programs_not_found_retry.asStringRes(),
                negativeButtonText = R.string.tonometer_programs_not_found_close.asStringRes(),
                dialogId = DIALOG_ID_PROGRAMS_NOT_FOUND
            ).also { dialog -> dialog.isCancelable = false }
            .show(childFragmentManager, "ProgramsNotFoundDialog")
    }

    /**
     * Each event carries the program info that the matching measurement screen is built with.
     */
    private fun processNavigationEvent(event: TonometerMainViewModel.NavigationEvent) {
        when (event) {
            is TonometerMainViewModel.NavigationEvent.ManualMeasurement ->
                navigation.navigateTo(TonometerLocalScreens.MeasurementManual(event.programInfo))

            is TonometerMainViewModel.NavigationEvent.AutomaticMeasurement ->
                navigation.navigateTo(TonometerLocalScreens.MeasurementAuto(event.programInfo))
        }
    }

    companion object {

        /**
         * Matches this dialog's button callbacks to its actions.
         */
        private const val DIALOG_ID_PROGRAMS_NOT_FOUND = 1

        fun newInstance(
            programId: Long?
        ) = TonometerMainFragment().also {
            // Set right after construction, before the fragment is shown, so the lazy view model
            // gets the id.
            it.programId = programId
        }
    }

}
