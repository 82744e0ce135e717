package connectivity

/* The connectivity monitor under the names the player reads it by. */

typealias ConnectivityManagerHolder = ConnectivityMonitor

fun ConnectivityMonitor.state() = status()

fun ConnectivityMonitor.currentState() = currentStatus()
