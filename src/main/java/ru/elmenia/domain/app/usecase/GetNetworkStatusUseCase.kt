/*
 * Exposes network availability from ConnectivityService in two forms: invoke returns the service's
 * Flow<Boolean> source, and isAvailable makes a one-off synchronous check.
 */
package ru.elmenia.domain.app.usecase

import kotlinx.coroutines.flow.Flow
import ru.elmenia.services.network.ConnectivityService

class GetNetworkStatusUseCase(
    private val connectivityService: ConnectivityService,
) {
    operator fun invoke(): Flow<Boolean> = connectivityService.getNetworkAvailableSource()
    fun isAvailable(): Boolean = connectivityService.isNetworkAvailable()
}
