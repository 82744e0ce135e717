/*
 * Renders the More menu for a back-stack entry from the items supplier, turns menu clicks into
 * SearchResultHandler calls that wrap the snackbar callback, then logs a tracking event.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.navigation.menu.NavItem as MenuItem
import app.settings.signin.MoreMenu as MoreNavMenu
import app.ui.tracking.trackEvent

internal class HomeItemsSection(
    private val items: () -> List<MenuItem>,
    private val onSnackbarAction: (String, Boolean) -> Unit
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Keyed on onSnackbarAction, so the handler is rebuilt only when that callback instance
        // changes.
        val onItemClick = remember(onSnackbarAction) { SearchResultHandler(onSnackbarAction) }
        MoreNavMenu(items, onItemClick)
        trackEvent("More", "more")
    }
}
