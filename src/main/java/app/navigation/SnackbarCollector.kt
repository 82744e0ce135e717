/*
 * Shows the first queued message on the navigator's scaffold for a short duration, then removes
 * every queued message with that id; the new list re-emits and brings up the next message.
 */
package app.navigation

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import snackbar.SnackbarManager
import snackbar.SnackbarMessage

class SnackbarCollector(private val appNavigator: AppNavigator) : FlowCollector<List<SnackbarMessage>> {
    override suspend fun emit(value: List<SnackbarMessage>) {
        if (value.isEmpty()) return
        val message = value[0]
        // showSnackbar suspends until the snackbar closes, so the message stays queued while it is
        // visible.
        appNavigator.scaffoldState.snackbarHostState.showSnackbar(message.text, null, SnackbarDuration.Short)
        val messageId = message.id
        // Drop the shown message from the queue
        SnackbarManager.messages.update { current -> current.filter { it.id != messageId } }
    }
}
