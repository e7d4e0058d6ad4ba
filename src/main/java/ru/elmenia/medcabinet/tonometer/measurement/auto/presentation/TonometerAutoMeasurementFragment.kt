/*
 * Runs the automatic tonometer measurement screen by drawing the view model's state and acting on
 * its one-shot events. The program info comes from the fragment arguments and is passed to the
 * view model. After the buttons are wired, state and events are observed inside observerContext.
 * Turning on Bluetooth is a round trip: the view model emits eventEnableBluetoothDialog, the
 * fragment starts the system request, and the result goes back on that same event. If permissions
 * are banned, a dialog opens app settings, and eventGoToAddMeasurement swaps this screen for
 * manual entry.
 */
package ru.elmenia.medcabinet.tonometer.measurement.auto.presentation

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.viewmodel.tryCancel
import ru.elmenia.common.viewmodel.trySuccess
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTonometerAutoMeasurementBinding
import ru.elmenia.medcabinet.tonometer.TonometerLocalScreens
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementViewModel.State
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.utils.args
import ru.elmenia.utils.openAppSettings
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull

class TonometerAutoMeasurementFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentTonometerAutoMeasurementBinding> by viewBindingInflateContentView(
        FragmentTonometerAutoMeasurementBinding::inflate,
    ),
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    /**
     * Set only by newInstance. The view model factory reads it when viewModel is first accessed,
     * so the arguments must already hold it by then.
     */
    private var programInfo: MonitoringProgramInfo by args.valueNonNull()

    override val viewModel: TonometerAutoMeasurementViewModel by viewModel { parametersOf(programInfo) }

    override val navigation: InnerNavigationComponent by navigationComponent()

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment starts. RESULT_OK completes the pending event; any other code, such as the user
     * declining, cancels it.
     */
    private val btEnableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.eventEnableBluetoothDialog.trySuccess(Unit)
        } else {
            viewModel.eventEnableBluetoothDialog.tryCancel()
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }
        viewBinding.btnClose.setDebouncedOnClickListener {
            navigation.exit()
        }
        viewBinding.btnAction.setDebouncedOnClickListener {
            viewModel.onActionClick()
        }
        observerContext {
            observe(viewModel.state) {
                handeState(viewBinding, it)
            }
            observe(viewModel.eventEnableBluetoothDialog) {
                // Answered asynchronously through btEnableLauncher, whose callback settles this
                // same event.
                btEnableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            observe(viewModel.eventShowPermissionBanError) {
                showPermissionsBanError()
            }
            // The event carries a pair that is destructured into the two arguments the manual
            // measurement screen needs.
            observe(viewModel.eventGoToAddMeasurement) { (measurementInfo, baseMeasurement) ->
                val screen = TonometerLocalScreens.MeasurementManual(measurementInfo, baseMeasurement)
                navigation.replaceScreen(screen)
            }
        }
    }

    /**
     * Only the permission-ban dialog is handled; positive clicks from dialogs with any other id do
     * nothing.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            PERMISSIONS_BAN_DIALOG_ID -> requireContext().openAppSettings()
        }
    }

    /**
     * Visibility is recomputed from scratch on every state. For example, Error shows the status
     * block and action button and hides the help content and close button. InProgress shows only
     * the status block and keeps the screen awake.
     */
    private fun handeState(binding: FragmentTonometerAutoMeasurementBinding, state: State) {
        binding.llMeasurementStatus.isVisible = state == State.InProgress ||
            state is State.Error ||
            state == State.NotSupported
        binding.llMeasurementContent.isVisible = state == State.Help
        binding.measurementHelpLayout.root.isVisible = binding.llMeasurementContent.isVisible && state == State.Help
        binding.btnAction.isVisible = state == State.Help || state is State.Error
        binding.btnClose.isVisible = state == State.NotSupported
        // Only InProgress sets this flag, so leaving that state clears it again.
        binding.root.keepScreenOn = state == State.InProgress

        // States not listed here only get the visibility changes above; their icon and texts keep
        // whatever an earlier state set.
        when (state) {
            State.Help -> binding.btnAction.setText(R.string.tonometer_measurement_help_action_text)
            State.InProgress -> {
                binding.ivStatusIcon.setImageResource(R.drawable.ic_tonometer_measuring)
                binding.tvStatusText.setText(R.string.tonometer_measurement_waiting_text)
            }
            is State.Error -> {
                binding.ivStatusIcon.setImageResource(R.drawable.ic_tonometer_measurement_error)
                // Error carries its own message, unlike the other states, which use fixed
                // resources.
                binding.tvStatusText.setText(state.message)
                binding.btnAction.setText(R.string.tonometer_measurement_error_action_text)
            }
            State.NotSupported -> {
                binding.ivStatusIcon.setImageResource(R.drawable.ic_tonometer_measurement_error)
                binding.tvStatusText.setText(R.string.tonometer_measurement_bluetooth_not_supported)
            }
            else -> Unit
        }
    }

    private fun showPermissionsBanError() {
        AlertDialogFragment.createDialog(
            R.string.permission_ban_dialog_title.asStringRes(),
            R.string.tonometer_measurement_permission_ban_message.asStringRes(),
            R.string.permission_ban_dialog_open_settings.asStringRes(),
            R.string.permission_ban_dialog_cancel.asStringRes(),
            dialogId = PERMISSIONS_BAN_DIALOG_ID,
        ).show(childFragmentManager, PERMISSIONS_BAN_DIALOG_TAG)
    }

    companion object {
        /**
         * The dialog gets this id so that onPositiveButtonDialogClick can tell its clicks apart
         * from other dialogs.
         */
        private const val PERMISSIONS_BAN_DIALOG_ID = 1
        private const val PERMISSIONS_BAN_DIALOG_TAG = "PermissionsBanDialog"

        /**
         * Sets the arguments before the fragment is attached, which is what the args-backed
         * programInfo property depends on.
         */
        fun newInstance(programInfo: MonitoringProgramInfo) = TonometerAutoMeasurementFragment().apply {
            this.programInfo = programInfo
        }
    }
}
