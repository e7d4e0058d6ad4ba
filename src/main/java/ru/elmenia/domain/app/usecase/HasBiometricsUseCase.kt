/*
 * Reports whether the device can authenticate with weak biometrics, through one flow shared across
 * the process. The capability check runs inside a flow gated by the process lifecycle, so it runs
 * again each time the process reaches STARTED. The result is conflated and shared, and the latest
 * value is replayed to each new collector.
 */
package ru.elmenia.domain.app.usecase

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class HasBiometricsUseCase(appContext: Context) {

    private val biometricManager = BiometricManager.from(appContext)

    operator fun invoke(): Flow<Boolean> = source

    /**
     * Every upstream start makes one canAuthenticate call, and only BIOMETRIC_SUCCESS counts as
     * true. Any other status code, such as no enrolled biometrics, gives false.
     */
    private val source: SharedFlow<Boolean> = flow {
        val canAuth =
        BiometricManager.BIOMETRIC_SUCCESS == biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        )
        emit(canAuth)
    }
        .flowWithLifecycle(
            lifecycle = ProcessLifecycleOwner.get().lifecycle
        )
        .conflate()
        .shareIn(
            scope = ProcessLifecycleOwner.get().lifecycleScope,
            started = SharingStarted.Lazily,
            replay = 1
        )

}
