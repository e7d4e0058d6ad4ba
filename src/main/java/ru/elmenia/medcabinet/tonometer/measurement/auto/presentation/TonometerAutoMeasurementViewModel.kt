/*
 * Runs one automatic blood-pressure reading from a Bluetooth LE tonometer each time the user
 * triggers it, and hands the result to navigation. A click passes through the view model's action
 * flow into launchBluetooth, which checks adapter support, permissions and whether the adapter is
 * on, and then into measure. measure scans for a device advertising SERVICE_UUID and connects
 * through listen. listen enables notifications, writes CMD_START_MEASUREMENT once the descriptor
 * write completes, and emits each notified packet. Screen progress is shared through state, which
 * moves from Help to InProgress and then to Error or NotSupported when a step fails.
 */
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
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.firstOrNull
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.getOrDefault

/**
 * Depends on appContext for the system Bluetooth service and GATT connection, and on
 * permissionManager for runtime permission requests; programInfo is only passed through to the
 * navigation event.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TonometerAutoMeasurementViewModel(
    private val programInfo: MonitoringProgramInfo,
    private val appContext: Context,
    private val permissionManager: AppPermissionManager,
) : BaseSessionViewModel() {

    /**
     * Help is the initial state. InProgress covers scanning and measuring, NotSupported means the
     * device has no Bluetooth adapter, and Error carries the message for whichever check failed.
     */
    sealed class State {
        data object Help : State()
        data object InProgress : State()
        data object NotSupported : State()
        data class Error(val message: ResourcesString) : State()
    }

    /**
     * Resolved on first use; requireNotNull throws if the system returns no BluetoothManager.
     */
    private val btManager by lazy {
        requireNotNull(ContextCompat.getSystemService(appContext, BluetoothManager::class.java))
    }

    /**
     * Only advertisers of SERVICE_UUID match, so the first scan result is taken as the tonometer.
     */
    private val scanFilter = ScanFilter.Builder()
        .setServiceUuid(ParcelUuid(SERVICE_UUID))
        .build()

    /**
     * Results are reported immediately (delay 0) and one matching advertisement is enough, so a
     * nearby device is found with the least scan latency.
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

    /**
     * Payload pairs the unchanged programInfo with the parsed reading.
     */
    val eventGoToAddMeasurement by vmNavigationEvent<Pair<MonitoringProgramInfo, AutoMeasurementResult>>()

    private val actionStartMeasurement = ActionFlow<Unit>()

    /**
     * This is the only trigger that starts a measurement attempt.
     */
    fun onActionClick() {
        actionStartMeasurement.tryEmit(Unit)
    }

    /**
     * mapLatest cancels an attempt that is still running when a new action arrives. That
     * cancellation stops the scan through invokeOnCancellation and disconnects the GATT through
     * awaitClose.
     */
    init {
        actionStartMeasurement
            .mapLatest {
                // A null result means a check failed and the state already shows why;
                // filterNotNull then drops it so no navigation happens.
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
        if (btManager.adapter == null) {
            state.setValue(State.NotSupported)
            return false
        }
        // Below Android 12, BLE scanning also needs location permission, so it is requested
        // together with Bluetooth.
        val permissions = when (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true -> listOf(AppPermissions.Bluetooth, AppPermissions.Location)
            else -> listOf(AppPermissions.Bluetooth)
        }
        val resultMap = permissionManager.requestPermissions(permissions = permissions)

        if (!resultMap.allPermissionsResultGranted()) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_required_permission.asStringRes())
            )
            // The error state is set first, and the extra ban event is raised only when the result
            // map reports a never-again denial.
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
        // Set before scanning, so the UI shows progress for up to the 10-second scan timeout plus
        // the connection time.
        state.setValue(State.InProgress)
        val device = btManager.findTonometerDevice(
            scanFilter = scanFilter,
            scanSettings = scanSettings,
        )

        if (device == null) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_device_connection_error.asStringRes())
            )
            return null
        }
        val result = device.listen(context = appContext)
            .firstOrNull { it.size == 20 || it.size == 18 }
        // An 18-byte packet is treated as a failed reading; only a 20-byte packet is parsed.
        if (result == null || result.size == 18) {
            state.setValue(
                State.Error(R.string.tonometer_measurement_measuring_error.asStringRes())
            )
            return null
        }

        return toMeasurementResult(result)
    }

    /**
     * Reads fixed offsets of the 20-byte packet as unsigned values from 0 to 255; for example,
     * byte 6 equal to 0x78 gives systolic 120. Byte 10 equal to 1 sets isArrhythmia. The date is
     * the phone's current time.
     */
    private fun toMeasurementResult(bytes: UByteArray): AutoMeasurementResult {
        with(bytes) {
            return AutoMeasurementResult(
                date = Date(),
                systolicPressure = bytes[6].toInt(),
                diastolicPressure = bytes[8].toInt(),
                heartRate = bytes[12].toInt(),
                isArrhythmia = bytes[10] == 1.toUByte(),
            )
        }
    }

}

/**
 * Checked in onServicesDiscovered alongside GATT_FAILURE as a discovery status that ends the
 * connection.
 */
private const val GATT_INTERNAL_ERROR: Int = 129

/**
 * Full 128-bit forms on the Bluetooth base UUID: the service used for scanning and lookup, then
 * the notify and write characteristics inside it.
 */
internal val SERVICE_UUID = UUID.fromString("0000af30-0000-1000-8000-00805f9b34fb")
internal val CHARACTERISTIC_UUID_NOTIFY = UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb")
internal val CHARACTERISTIC_UUID_WRITE = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb")

/**
 * Standard Client Characteristic Configuration descriptor; setNotify writes the enable value here.
 */
private val CCC_DESCRIPTOR_UUID_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
/**
 * Written once to CHARACTERISTIC_UUID_WRITE, only after the descriptor write callback.
 */
internal val CMD_START_MEASUREMENT = byteArrayOf(
    0x02,
    0x40,
    0xdc.toByte(),
    0x01,
    0xa1.toByte(),
    0x3c
)

// Returns the first device matching the filter, or null on scan failure or timeout.
private suspend fun BluetoothManager.findTonometerDevice(
    scanFilter: ScanFilter,
    scanSettings: ScanSettings,
    timeout: Duration = 10.seconds,
): BluetoothDevice? {
    // On timeout the inner coroutine is cancelled, which stops the scan, and the function returns
    // null.
    return withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine<BluetoothDevice?> { continuation ->
            val scanner = adapter.bluetoothLeScanner
            val callback = object : ScanCallback() {
                // With CALLBACK_TYPE_ALL_MATCHES, several results can arrive before stopScan takes
                // effect. The flag lets only the first one resume, because resuming a continuation
                // twice throws.
                val isResumed = AtomicBoolean(false)
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    scanner.stopScan(this)
                    if (isResumed.compareAndSet(false, true)) {
                        continuation.resume(result.device)
                    }
                }

                override fun onScanFailed(errorCode: Int) {
                    if (isResumed.compareAndSet(false, true)) {
                        continuation.resume(null)
                    }
                }
            }
            scanner.startScan(listOf(scanFilter), scanSettings, callback)
            // Registered after startScan so that a timeout or cancellation stops this callback's
            // scan.
            continuation.invokeOnCancellation { scanner.stopScan(callback) }
        }
    }
}

internal fun BluetoothDevice.listen(
    context: Context,
): Flow<UByteArray> = callbackFlow {
    val device = this@listen

    // autoConnect is false and transport is LE, so a direct connection is attempted right away.
    // The order that follows is connect, discover services, enable notifications, descriptor write
    // callback, then the start command.
    val gatt = device.connectGatt(
        context,
        false,
        object : BluetoothGattCallback() {
            // Stays true until the first descriptor write, so the start command is written at most
            // once per connection.
            private var pendingStartMeasurementCommand = true
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                when (newState) {
                    BluetoothGatt.STATE_CONNECTED -> {
                        // Service discovery starts when the bond state is BOND_NONE, BOND_BONDING
                        // or BOND_BONDED.
                        if (device.bondState in listOf(
                                BluetoothDevice.BOND_NONE,
                                BluetoothDevice.BOND_BONDING,
                                BluetoothDevice.BOND_BONDED,
                            )
                        ) {
                            gatt.discoverServices()
                        }
                    }

                    // Closing the channel ends collection in measure, where firstOrNull then
                    // returns null.
                    BluetoothGatt.STATE_DISCONNECTED -> {
                        gatt.close()
                        close()
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // Disconnecting here leads to STATE_DISCONNECTED, which closes the flow.
                if (status == GATT_INTERNAL_ERROR || status == BluetoothGatt.GATT_FAILURE) {
                    gatt.disconnect()
                    return
                }
                // Only the tonometer service is searched for the notify characteristic; if
                // it is missing or notifications cannot be enabled, the device is disconnected.
                val characteristic = gatt.getService(SERVICE_UUID)
                    ?.getCharacteristic(CHARACTERISTIC_UUID_NOTIFY)
                    ?.takeIf {
                        // A Failure from setNotify counts as false, the same as a refused write,
                        // and either one disconnects.
                        gatt.setNotify(it, true).getOrDefault(false)
                    } ?: run {
                    gatt.disconnect()
                    return
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                value: ByteArray,
            ) {
                // Used on Android 13 and above, where the value comes as a parameter. The copy is
                // reinterpreted as unsigned without changing its bytes.
                trySend(value.copyOf().asUByteArray())
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
            ) {
                // Used on older versions, where the value is read from the characteristic; a copy
                // is sent so the channel holds its own array.
                trySend(characteristic.value.copyOf().asUByteArray())
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int,
            ) {
                // This fires for the CCC write made by setNotify and passes its status through
                // unchecked.
                trySendStartCommand(gatt)
            }

            // Sends the start command only once, after notifications are set up.
            private fun trySendStartCommand(gatt: BluetoothGatt) {
                if (pendingStartMeasurementCommand.not()) return
                pendingStartMeasurementCommand = false
                val characteristic = gatt.getService(SERVICE_UUID)
                    ?.getCharacteristic(CHARACTERISTIC_UUID_WRITE) ?: return
                gatt.writeData(characteristic, CMD_START_MEASUREMENT)
            }
        },
        BluetoothDevice.TRANSPORT_LE,
    )

    // When the collector cancels, this requests a disconnect and closes the gatt, since no
    // STATE_DISCONNECTED callback arrives while the connection is still pending.
    awaitClose {
        gatt.disconnect()
        gatt.close()
    }
}

internal fun BluetoothGatt.setNotify(
    characteristic: BluetoothGattCharacteristic,
    enable: Boolean,
): FResult<Boolean> {
    // Returns Success(true) only when the descriptor exists, notification is enabled locally and
    // the descriptor write is accepted. A missing descriptor or a refused step gives
    // Success(false), and any thrown Throwable, such as a SecurityException, becomes Failure.
    return try {
        var result = false
        characteristic.getDescriptor(CCC_DESCRIPTOR_UUID_NOTIFY)?.let { descriptor ->
            if (setCharacteristicNotification(characteristic, enable)) {
                // From Android 13 the write returns a status code that is compared to
                // GATT_SUCCESS. Older versions set the descriptor value and use the deprecated
                // boolean write.
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    writeDescriptor(
                        descriptor,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    ) == BluetoothGatt.GATT_SUCCESS
                } else {
                    @Suppress("DEPRECATION")
                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    @Suppress("DEPRECATION")
                    writeDescriptor(descriptor)
                }
            }
        }
        FResult.Success(result)
    } catch (e: Throwable) {
        FResult.Failure(FResult.FailureValue.FailureException(e))
    }
}

/**
 * Uses the same version split as setNotify and keeps the characteristic's own writeType. The
 * result only says whether the write was queued, not whether the device received it.
 */
internal fun BluetoothGatt.writeData(
    characteristic: BluetoothGattCharacteristic,
    data: ByteArray,
): FResult<Boolean> = try {
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        writeCharacteristic(characteristic, data, characteristic.writeType) == BluetoothGatt.GATT_SUCCESS
    } else {
        @Suppress("DEPRECATION")
        characteristic.value = data
        @Suppress("DEPRECATION")
        writeCharacteristic(characteristic)
    }
    FResult.Success(result)
} catch (e: Throwable) {
    FResult.Failure(FResult.FailureValue.FailureException(e))
}
