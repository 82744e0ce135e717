package snackbar

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A message waiting to be shown in the main screen's snackbar.
 */
data class SnackbarMessage(val id: Long, val text: String)

/**
 * The queue of snackbar messages; `AppNavigator` shows its head and drops it once shown.
 */
object SnackbarManager {
    val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
}
