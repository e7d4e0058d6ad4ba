package ru.elmenia.services.network

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device currently has a usable network.
 */
interface ConnectivityService {

    fun isNetworkAvailable(): Boolean

    /**
     * Emits the current state first, then each change.
     */
    fun getNetworkAvailableSource(): Flow<Boolean>
}
