/*
 * Turns the system's default-network callbacks into a flow of NetworkStatus values, each read
 * fresh from the active network's info rather than taken from the callback's arguments. status()
 * emits the current status first, then reads it again on every availability, loss or capability
 * change, and unregisters the callback when collection stops. A status equal to the one before it
 * is dropped.
 */
package netmonitor

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.network.model.NetworkStatus
import connectivity.ConnectivityMonitor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Follows the default network through the system's ConnectivityManager. */
class ConnectivityMonitorImpl(private val connectivityManager: ConnectivityManager) : ConnectivityMonitor {

    override fun status(): Flow<NetworkStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(currentStatus())
            }

            override fun onLost(network: Network) {
                trySend(currentStatus())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(currentStatus())
            }
        }
        // Sent before registering, so a collector gets a value even if no callback ever fires.
        trySend(currentStatus())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    override fun currentStatus(): NetworkStatus {
        val info = connectivityManager.activeNetworkInfo
        // No active network, or one not yet connected, counts as Disconnected whatever its type.
        if (info == null || !info.isConnected) return NetworkStatus.Disconnected
        return NetworkStatus.Available(
            when (info.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkStatus.WIFI
                ConnectivityManager.TYPE_MOBILE -> NetworkStatus.CELLULAR
                else -> NetworkStatus.OTHER
            }
        )
    }
}
