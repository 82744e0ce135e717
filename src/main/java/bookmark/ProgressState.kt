package bookmark

/** Where the Cast device's playback stands, in milliseconds. */
data class ProgressState(val position: Long = 0, val duration: Long = 0)
