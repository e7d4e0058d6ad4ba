/*
 * Decides availability from the capabilities of the active network, which must include internet
 * access. It turns default-network callbacks into a flow that re-checks that state on each
 * callback. distinctUntilChanged drops repeated values, so several callbacks for one change reach
 * collectors as one emission.
 */
package ru.elmenia.services.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reads the state from ConnectivityManager. The manager is looked up on each use, so the service
 * may be built before the application context is attached.
 */
class ConnectivityServiceDefault(
    private val context: Context
) : ConnectivityService {

    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override fun isNetworkAvailable(): Boolean {
        val manager = connectivityManager ?: return false
        // With no active network, or no capabilities reported for it, the device counts as
        // offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun getNetworkAvailableSource(): Flow<Boolean> = callbackFlow {
        val manager = connectivityManager
        // Without a manager the flow still gives collectors one false and then stays open until
        // they cancel.
        if (manager == null) {
            trySend(false)
            awaitClose()
            return@callbackFlow
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isNetworkAvailable())
            }

            override fun onLost(network: Network) {
                trySend(isNetworkAvailable())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(isNetworkAvailable())
            }
        }
        // The current state goes out before registering; registration itself may call onAvailable
        // at once, and the duplicate value that call sends is dropped by distinctUntilChanged.
        trySend(isNetworkAvailable())
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
