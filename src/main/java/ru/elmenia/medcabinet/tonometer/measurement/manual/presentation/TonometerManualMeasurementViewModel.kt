/*
 * Backs a screen where a blood pressure reading is typed in by hand or, when the type carries an
 * automatic result, reviewed before saving. Each form field is a VmState holding a FieldState, and
 * the six field flows are combined into canAddMeasurement. Public handlers only push into
 * ActionFlows, and the pipelines started in init react to them. Saving parses the text fields into
 * a MeasurementInfo and passes it to the repository. On success, local screens are invalidated and
 * the done event is emitted.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.VmState
import ru.elmenia.common.viewmodel.callForResult
import ru.elmenia.common.viewmodel.takeSuccessResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.common.viewmodel.vmState
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.domain.monitoring.repository.MonitoringRepository
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.tonometer.TonometerLocalScreens
import ru.elmenia.medcabinet.tonometer.measurement.entity.ManualMeasurementType
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult

/**
 * The type is read only during construction, to pull out an optional automatic result, and is not
 * stored.
 */
class TonometerManualMeasurementViewModel(
    type: ManualMeasurementType,
    private val programInfo: MonitoringProgramInfo,
    private val monitoringRepository: MonitoringRepository,
) : BaseSessionViewModel() {

    //region Constants
    private val requiredFieldError = R.string.tonometer_measurement_required_field.asStringRes()
    //endregion

    //region Properties
    internal val autoMeasurementResult = (type as? ManualMeasurementType.ByResult)?.result

    /**
     * Click handlers emit into these with tryEmit, and the pipelines collect them in
     * viewModelScope.
     */
    private val actionAddMeasurement = ActionFlow<Unit>()
    private val actionOnRepeatMeasurement = ActionFlow<Unit>()
    private val actionOnBackPressed = ActionFlow<Unit>()

    /**
     * These start empty and stay enabled in both modes, so the user always has to choose them.
     */
    val bodyPosition by filedState(value = null as Int?)
    val armType by filedState(value = null as Int?)

    /**
     * With an automatic result this is prefilled from it and disabled, because the second argument
     * is enabled. Otherwise it starts as an empty string that the user can edit.
     */
    val systolicPressure by filedState(
        value = autoMeasurementResult?.systolicPressure?.toString() ?: "",
        autoMeasurementResult == null
    )

    val diastolicPressure by filedState(
        value = autoMeasurementResult?.diastolicPressure?.toString() ?: "",
        autoMeasurementResult == null
    )

    val heartRate by filedState(
        value = autoMeasurementResult?.heartRate?.toString() ?: "",
        autoMeasurementResult == null
    )

    /**
     * When there is no automatic result this starts null, and canAddMeasurement stays false until
     * a choice is made.
     */
    val isArrhythmia by filedState(autoMeasurementResult?.isArrhythmia, autoMeasurementResult == null)

    /**
     * Fixed at construction, so it is true only when an automatic result exists.
     */
    val repeatMeasurementAvailable = MutableStateFlow(autoMeasurementResult != null).asStateFlow()

    /**
     * The list form of combine yields untyped values, so each is cast by index and the order of
     * the list must match the checks. For example, "120", "80" and a blank heart rate give false.
     * Text is only checked for being non-blank: "12a" passes here and then fails in toInt during
     * building.
     */
    val canAddMeasurement: StateFlow<Boolean> = combine(
        listOf(
            bodyPosition.flow.map { it.value }.distinctUntilChanged(),
            armType.flow.map { it.value }.distinctUntilChanged(),
            systolicPressure.flow.map { it.value }.distinctUntilChanged(),
            diastolicPressure.flow.map { it.value }.distinctUntilChanged(),
            heartRate.flow.map { it.value }.distinctUntilChanged(),
            isArrhythmia.flow.map { it.value }.distinctUntilChanged()
        )
    ) {
        (it[0] as Int?) != null &&
                (it[1] as Int?) != null &&
                (it[2] as String).isNotBlank() &&
                (it[3] as String).isNotBlank() &&
                (it[4] as String).isNotBlank() &&
                it[5] != null
    }.stateInEagerly(false)

    val eventDone by vmEvent<Unit>()
    val eventShowExitDialog by vmEvent<DialogResultCallback<Unit>>()
    val eventShowAddMeasurementError by vmEvent<FResult.FailureValue>()
    val eventGoToAutoMeasurement by vmNavigationEvent<MonitoringProgramInfo>()
    //endregion

    //region Life cycle
    init {
        // Clicks are dropped while the form is incomplete. mapLatest cancels a save still in
        // progress when another click arrives.
        actionAddMeasurement
            .filter { canAddMeasurement.value }
            .mapLatest {
                // The finally block stops the loading indicator even when the save fails or is
                // cancelled.
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    saveMeasurement()
                } finally {
                    operator.stop()
                }
            }
            .onEachFailureResult { call(eventShowAddMeasurementError, it) }
            .onEachSuccessResult {
                // The screens are invalidated before the done event so that they reflect the saved
                // reading.
                TonometerLocalScreens.invalidate()
                call(eventDone, Unit)
            }
            .launchIn(viewModelScope)

        // Repeating first asks for confirmation through the exit dialog, and only a success result
        // leads to the automatic measurement screen for the same program.
        actionOnRepeatMeasurement
            .filter { repeatMeasurementAvailable.value }
            .flatMapLatest { callForResult(eventShowExitDialog) }
            .takeSuccessResult()
            .onEach {
                call(eventGoToAutoMeasurement, programInfo)
            }
            .launchIn(viewModelScope)

        // This pipeline reacts only with an automatic result, and in manual mode a back press
        // emits nothing here. A newer back press replaces a dialog still pending.
        actionOnBackPressed
            .filter { autoMeasurementResult != null }
            .flatMapLatest { callForResult(eventShowExitDialog).takeSuccessResult() }
            .onEach { call(eventDone, Unit) }
            .launchIn(viewModelScope)

        // With an automatic result these fields start null, so the required-field error shows at
        // once rather than after a failed attempt.
        if (autoMeasurementResult != null && bodyPosition.fieldValue == null) {
            bodyPosition.update { it.copy(error = requiredFieldError) }
        }

        if (autoMeasurementResult != null && armType.fieldValue == null) {
            armType.update { it.copy(error = requiredFieldError) }
        }
    }
    //endregion

    //region Public methods
    fun onBackPressed() {
        actionOnBackPressed.tryEmit(Unit)
    }

    fun onBodyPositionChanged(id: Long) {
        // The incoming id is narrowed to Int to match the codes of the enum entries, and the
        // required-field error is cleared once a value is chosen.
        bodyPosition.update { it.copy(value = id.toInt(), error = null) }
    }

    fun onArmTypeChanged(id: Long) {
        armType.update { it.copy(value = id.toInt(), error = null) }
    }

    fun onSystolicPressureChanged(systolicPressure: String) {
        // The raw text is stored unparsed, and the number is parsed only when the reading is
        // built.
        this.systolicPressure.fieldValue = systolicPressure
    }

    fun onDiastolicPressureChanged(diastolicPressure: String) {
        this.diastolicPressure.fieldValue = diastolicPressure
    }

    fun onHeartRateChanged(heartRate: String) {
        this.heartRate.fieldValue = heartRate
    }

    fun onArrhythmiaChanged(hasArrhythmia: Boolean) {
        this.isArrhythmia.fieldValue = hasArrhythmia
    }

    fun onRepeatMeasurementClick() {
        actionOnRepeatMeasurement.tryEmit(Unit)
    }

    fun onAddMeasurementClick() {
        actionAddMeasurement.tryEmit(Unit)
    }
    //endregion

    //region Private methods
    private suspend fun saveMeasurement(): FResult<Unit> {
        // A failure while building is returned directly, so the repository is not called.
        val measurementInfo = buildMeasurementInfo()
        if (!measurementInfo.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return measurementInfo as FResult<Unit>
        }
        // The repository result is passed on, so a failed save is reported as an error
        return monitoringRepository.saveMeasurement(
            (measurementInfo as FResult.Success<MeasurementInfo>).data,
            programInfo.filial
        )
    }

    /**
     * toInt throws on blank or non-numeric text, and requireNotNull throws when arrhythmia was
     * never chosen. Both are wrapped into a Failure instead of escaping. The date comes from the
     * automatic result, or is the current time for manual entry. A code that matches no entry
     * gives a null position or arm rather than a failure.
     */
    private fun buildMeasurementInfo(): FResult<MeasurementInfo> = try {
        FResult.Success(
            MeasurementInfo(
                eventId = 0L,
                monitId = programInfo.id,
                date = autoMeasurementResult?.date ?: Date(),
                systolicPressure = systolicPressure.fieldValue.toInt(),
                diastolicPressure = diastolicPressure.fieldValue.toInt(),
                heartRate = heartRate.fieldValue.toInt(),
                isArrhythmia = requireNotNull(isArrhythmia.fieldValue),
                bodyPosition = MeasurementInfo.BodyPosition.entries.firstOrNull { it.code == bodyPosition.fieldValue },
                arm = MeasurementInfo.ArmType.entries.firstOrNull { it.code == armType.fieldValue }
            )
        )
    } catch (e: Throwable) {
        FResult.Failure(FResult.FailureValue.FailureException(e))
    }

    /**
     * Creates a VmState delegate whose initial value is a FieldState with these values.
     */
    private fun <T> filedState(
        value: T,
        enabled: Boolean = true,
        error: ResourcesString? = null,
    ): ReadOnlyProperty<ViewModel, VmState<FieldState<T>>> =
        vmState(FieldState(value, enabled, error))

    /**
     * Each setter copies the whole FieldState and sets it again, so observers receive a new value
     * and not a mutated one.
     */
    private var <T> VmState<FieldState<T>>.enabled: Boolean
        get() = valueNotNull.enabled
        set(value) {
            this.setValue(valueNotNull.copy(enabled = value))
        }

    private var <T> VmState<FieldState<T>>.error: ResourcesString?
        get() = valueNotNull.error
        set(value) {
            this.setValue(valueNotNull.copy(error = value))
        }

    private var <T> VmState<FieldState<T>>.fieldValue: T
        get() = valueNotNull.value
        set(value) {
            this.setValue(valueNotNull.copy(value = value))
        }

    /**
     * Applies the block to the current state and stores the result, so several properties can
     * change in one emission.
     */
    private fun <T> VmState<FieldState<T>>.update(block: (FieldState<T>) -> FieldState<T>) {
        this.setValue(block(valueNotNull))
    }
    //endregion

    //region Inner
    data class FieldState<T>(
        val value: T,
        val enabled: Boolean = true,
        val error: ResourcesString? = null,
    )
    //endregion
}
