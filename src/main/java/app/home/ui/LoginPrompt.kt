/*
 * Shows a person icon button in a row slot, only while the user is not logged in, and forwards
 * taps to the login callback.
 */
package app.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import tv.accedo.elevate.domain.model.AuthState

@Composable
internal fun RowScope.LoginPrompt(
    authState: AuthState,
    onOpenLoginClick: () -> Unit,
) {
    if (!authState.isLoggedIn) {
        // Remember keyed on onOpenLoginClick keeps one wrapper across recompositions until a
        // different callback is passed.
        IconButton(onClick = remember(onOpenLoginClick) { ActionForwarder(onOpenLoginClick) }) {
            Icon(Icons.Filled.Person, contentDescription = null)
        }
    }
}
