package ru.elmenia.medcabinet.tonometer.measurement.auto.presentation

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.ParcelUuid

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.DialogResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.common.viewmodel.vmState
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.entity.allPermissionsResultGranted
import ru.elmenia.domain.app.entity.hasNeverAgain
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.domain.monitoring.entity.MonitoringProgramInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.tonometer.measurement.entity.AutoMeasurementResult
import ru.elmenia.utils.ActionFlow

@OptIn(ExperimentalCoroutinesApi::class)
class TonometerAutoMeasurementViewModel(
    private val programInfo: MonitoringProgramInfo,
    private val appContext: Context,
    private val permissionManager: AppPermissionManager,
) : BaseSessionViewModel() {

    sealed class State {
        data object Help : State()
        data object InProgress : State()
        data object NotSupported : State()
        data class Error(val message: ResourcesString) : State()
    }

    private val btManager by lazy {
        // Throws on first access if the system returns no BluetoothManager.
        requireNotNull(ContextCompat.getSystemService(appContext, BluetoothManager::class.java))
    }

    private val scanFilter = ScanFilter.Builder()
        .setServiceUuid(ParcelUuid(SERVICE_UUID))
        .build()

    /**
     * Low-latency scanning with zero report delay delivers each match immediately.
     */
    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
        .setReportDelay(0L)
        .build()

    val state by vmState<State>(State.Help)

    val eventEnableBluetoothDialog by vmEvent<DialogResultCallback<Unit>>()

    val eventShowPermissionBanError by vmEvent<Unit>()

    val eventGoToAddMeasurement by vmNavigationEvent<Pair<MonitoringProgramInfo, AutoMeasurementResult>>()

    private val actionStartMeasurement = ActionFlow<Unit>()

    fun onActionClick() {
        actionStartMeasurement.tryEmit(Unit)
    }

    init {
        actionStartMeasurement
            .mapLatest {
                // mapLatest cancels a running permission or measurement flow when the action is
                // clicked again; null results are dropped, so no navigation happens.
                if (!launchBluetooth()) return@mapLatest null
                measure()
            }
            .filterNotNull()
            .onEach { measurement ->
                call(eventGoToAddMeasurement, programInfo to measurement)
            }
            .launchIn(viewModelScope)
    }

    private suspend fun launchBluetooth(): Boolean {
        // A null adapter means the device has no Bluetooth, so the flow stops here.
        if (btManager.adapter == null) {
            state.setValue(State.NotSupported)
            return false
        }
        // Below Android 12 (API 31), BLE scanning also needs location permission.
        val permissions = when (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true -> listOf(AppPermissions.Bluetooth, AppPermissions.Location)
            else -> listOf(AppPermissions.Bluetooth)
        }
        val resultMap = permissionManager.requestPermissions(permissions = permissions)

        if (!resultMap.allPermissionsResultGranted()) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_required_permission.asStringRes())
            )
            // After "never ask again" the system won't prompt, so a separate event is raised.
            if (resultMap.hasNeverAgain()) {
                call(eventShowPermissionBanError, Unit)
            }
            return false
        }
        if (!btManager.adapter.isEnabled) {
            val dialogResult =
                eventEnableBluetoothDialog.showDialog().first()
            if (dialogResult is DialogResult.Cancel) {
                state.setValue(
                    State.Error(R.string.tonometer_measurement_required_bluetooth.asStringRes())
                )
                return false
            }
        }
        return true
    }

    private suspend fun measure(): AutoMeasurementResult? {
        state.setValue(State.InProgress)
        val device = findTonometerDevice(
            bManager = btManager,
            filter = scanFilter,
            settings = scanSettings,
        )

        if (device == null) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_device_connection_error.asStringRes())
            )
            return null
        }
        val result = device.listen(context = appContext)
            .firstOrNull { it.size == 20 || it.size == 18 }
        if (result == null || result.size == 18) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_measuring_error.asStringRes())
            )
            return null
        }

        return toMeasurementResult(result)
    }

    /**
     * Fields are read as unsigned bytes at fixed offsets, so each value is 0..255. For example,
     * bytes[6] = 120 gives systolic 120 with no sign wrap.
     */
    private fun toMeasurementResult(bytes: UByteArray): AutoMeasurementResult {
        with(bytes) {
            return AutoMeasurementResult(
                measurementDate = Date(),
                systolicBloodPressure = bytes[6].toInt(),
                diastolicBloodPressure = bytes[8].toInt(),
                heartRate = bytes[12].toInt(),
                isProgressPulse = bytes[10] == 1.toUByte(),
            )
        }
    }

}
