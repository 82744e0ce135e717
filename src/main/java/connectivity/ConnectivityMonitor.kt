package connectivity

import app.network.model.NetworkStatus
import kotlinx.coroutines.flow.Flow

/** The device's network: now, and each change. */
interface ConnectivityMonitor {
    fun status(): Flow<NetworkStatus>
    fun currentStatus(): NetworkStatus
}
