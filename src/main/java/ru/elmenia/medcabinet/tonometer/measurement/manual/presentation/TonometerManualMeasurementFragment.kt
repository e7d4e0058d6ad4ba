/*
 * Screen for entering a tonometer reading by hand: systolic and diastolic pressure, heart rate,
 * body position, arm type and arrhythmia. View listeners pass each user edit to a matching change
 * handler on the view model. The view model's field states come back through observerContext
 * bindings, which rewrite the text, enabled flag and error of each input. One-shot view model
 * events drive navigation and dialogs: switching to automatic measurement, showing an add error,
 * confirming exit and finishing. newInstance must set programInfo and type before the view model
 * is first accessed, because its parameters read them.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.viewmodel.DialogResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.ObserverContext
import ru.elmenia.common.viewmodel.VmState
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentTonometerManualMeasurementBinding
import ru.elmenia.medcabinet.tonometer.TonometerLocalScreens
import ru.elmenia.medcabinet.tonometer.measurement.entity.ManualMeasurementType
import ru.elmenia.utils.args
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull

class TonometerManualMeasurementFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentTonometerManualMeasurementBinding> by viewBindingInflateContentView(FragmentTonometerManualMeasurementBinding::inflate) {

    /**
     * Written by newInstance and read when the view model's parameters are built.
     */
    private var programInfo: MonitoringProgramInfo by args.valueNonNull()
    private var type: ManualMeasurementType by args.valueNonNull()

    /**
     * The delegate is lazy, so parametersOf runs on first access and reads programInfo and type as
     * they are at that moment.
     */
    override val viewModel: TonometerManualMeasurementViewModel by viewModel(
        parameters = { parametersOf(programInfo, type) }
    )
    override val navigation: InnerNavigationComponent by navigationComponent()

    /**
     * Pairs each entry's code with its localized text. The bindings below find the text by the
     * view model's id through getById. requireContext means the first access must happen while
     * attached, as it does in onSetupView. NONE skips locking, which fits access from the main
     * thread only.
     */
    private val bodyPositionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val ctx = requireContext()
        DropDownAdapter(ctx, MeasurementInfo.BodyPosition.entries.map { it.code to it.text.getString(ctx) })
    }
    private val armTypeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val ctx = requireContext()
        DropDownAdapter(ctx, MeasurementInfo.ArmType.entries.map { it.code to it.text.getString(ctx) })
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and enabled at once. System back goes
        // to the view model, which may ask to exit through eventShowExitDialog instead of leaving
        // directly.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            viewModel.onBackPressed()
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        with(viewBinding) {
            toolbar.setOnBackClickListener {
                viewModel.onBackPressed()
            }

            atBodyPosition.setAdapter(bodyPositionAdapter)
            atArmType.setAdapter(armTypeAdapter)

            atBodyPosition.setOnItemClickListener { _, _, _, id ->
                viewModel.onBodyPositionChanged(id)
            }
            atArmType.setOnItemClickListener { _, _, _, id ->
                viewModel.onArmTypeChanged(id)
            }

            // Assigning filters replaces any set in the layout. The bounds are 1..220 for
            // systolic, 1..180 for diastolic and 1..200 for heart rate.
            etUpperPressure.filters = arrayOf(MinMaxInputFiler(1..220))
            etLowerPressure.filters = arrayOf(MinMaxInputFiler(1..180))
            etHeartRate.filters = arrayOf(MinMaxInputFiler(1..200))

            // A null text is sent as an empty string, so the view model always receives a non-null
            // value.
            etUpperPressure.onTextChanged {
                viewModel.onSystolicPressureChanged(it ?: "")
            }
            etLowerPressure.onTextChanged {
                viewModel.onDiastolicPressureChanged(it ?: "")
            }
            etHeartRate.onTextChanged {
                viewModel.onHeartRateChanged(it ?: "")
            }

            // RadioGroup calls this listener with NO_ID after clearCheck, which
            // handleArrhythmiaChecked uses for a null state. The guard stops that from reporting a
            // value. A programmatic check() also lands here and echoes the same value back.
            rgArrhythmia.setOnCheckedChangeListener { _, id ->
                if (id != View.NO_ID) {
                    viewModel.onArrhythmiaChanged(id == rbHasArrhythmia.id)
                }
            }

            // Debounced so repeated quick taps do not all reach onAddMeasurementClick.
            btnAddMeasurement.setDebouncedOnClickListener {
                viewModel.onAddMeasurementClick()
            }
            btnRepeatMeasurement.setDebouncedOnClickListener {
                viewModel.onRepeatMeasurementClick()
            }
        }

        observerContext {
            bind(viewModel.bodyPosition, viewBinding.tilBodyPosition) {
                // A null id becomes -1, so getById always gets a number. The text shown for -1
                // depends on DropDownAdapter.
                bodyPositionAdapter.getById(it ?: -1)
            }
            bind(viewModel.armType, viewBinding.tilArmType) {
                armTypeAdapter.getById(it ?: -1)
            }
            bind(viewModel.systolicPressure, viewBinding.tilUpperPressure)
            bind(viewModel.diastolicPressure, viewBinding.tilLowerPressure)
            bind(viewModel.heartRate, viewBinding.tilHeartRate)

            observe(viewModel.isArrhythmia) {
                handleArrhythmiaChecked(it)
            }

            observe(viewModel.repeatMeasurementAvailable) { available ->
                viewBinding.btnRepeatMeasurement.visibility = if (available) View.VISIBLE else View.GONE
            }
            observe(viewModel.canAddMeasurement) { available ->
                viewBinding.btnAddMeasurement.isEnabled = available
            }

            // replaceScreen swaps out this screen rather than stacking the automatic one on top of
            // it.
            observe(viewModel.eventGoToAutoMeasurement) {
                navigation.replaceScreen(TonometerLocalScreens.MeasurementAuto(it))
            }
            observe(viewModel.eventShowAddMeasurementError) {
                processError(it)
            }
            observe(viewModel.eventShowExitDialog) {
                showExitDialog(it)
            }
            observe(viewModel.eventDone) {
                navigation.exit()
            }
        }
    }

    /**
     * The enabled flag applies to both radio buttons. true checks "has", false checks "not", and
     * null clears the group.
     */
    fun handleArrhythmiaChecked(arrhythmiaState: TonometerManualMeasurementViewModel.FieldState<Boolean?>) {
        viewBinding.rbHasArrhythmia.isEnabled = arrhythmiaState.enabled
        viewBinding.rbNotArrhythmia.isEnabled = arrhythmiaState.enabled
        when (arrhythmiaState.value) {
            true -> viewBinding.rgArrhythmia.check(viewBinding.rbHasArrhythmia.id)
            false -> viewBinding.rgArrhythmia.check(viewBinding.rbNotArrhythmia.id)
            else -> viewBinding.rgArrhythmia.clearCheck()
        }
    }

    /**
     * Yes reports Success(Unit) and Cancel reports DialogResult.Cancel. Closing the dialog any
     * other way invokes the callback with neither.
     */
    fun showExitDialog(callback: DialogResultCallback<Unit>) {
        AlertDialog.Builder(requireContext(), R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setTitle(R.string.alert_title_warning)
            .setMessage(R.string.tonometer_measurement_exit_dialog)
            .setPositiveButton(R.string.alert_yes) { _, _ ->
                callback.invoke(DialogResult.Success(Unit))
            }
            .setNeutralButton(R.string.alert_cancel) { _, _ ->
                callback.invoke(DialogResult.Cancel)
            }
            .show()
    }

    // Mirrors a field state onto the input layout: text, enabled flag and error.
    private fun <T> ObserverContext.bind(
        state: VmState<TonometerManualMeasurementViewModel.FieldState<T>>,
        textInputLayout: TextInputLayout,
        toText: (T?) -> CharSequence = { it?.toString() ?: "" }
    ) {
        // distinctUntilChanged skips writing text equal to the previous value, so echoes of the
        // user's typing are not pushed back into the field. setTextKeepState keeps the cursor and
        // selection when the text does change.
        observe(state.flow.map { toText(it.value) }.distinctUntilChanged()) { fieldValue ->
            textInputLayout.editText?.setTextKeepState(fieldValue)
        }
        observe(state.flow.map { it.enabled }.distinctUntilChanged()) { fieldEnabled ->
            textInputLayout.isEnabled = fieldEnabled
        }
        // The error is resolved with the layout's context. isErrorEnabled follows whether an error
        // exists, so clearing it also removes the error area.
        observe(state.flow.map { it.error }.distinctUntilChanged()) { fieldError ->
            textInputLayout.error = fieldError?.getString(textInputLayout.context)
            textInputLayout.isErrorEnabled = fieldError != null
        }
    }

    /**
     * Sets both arguments on the new instance before it is attached, as the view model parameters
     * require.
     */
    companion object {
        fun newInstance(programInfo: MonitoringProgramInfo, type: ManualMeasurementType) =
            TonometerManualMeasurementFragment().apply {
                this.programInfo = programInfo
                this.type = type
            }
    }
}
