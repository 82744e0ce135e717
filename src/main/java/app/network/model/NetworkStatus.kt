package app.network.model

/** Whether the device has a usable network, and of which kind. */
sealed interface NetworkStatus {
    /** [type] is [WIFI], [CELLULAR] or [OTHER]. */
    data class Available(val type: Int) : NetworkStatus

    data object Disconnected : NetworkStatus

    companion object {
        const val OTHER = 0
        const val WIFI = 1
        const val CELLULAR = 2
    }
}
