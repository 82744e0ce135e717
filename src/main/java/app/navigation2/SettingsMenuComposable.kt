/*
 * Renders the settings screen for a menu item. It maps the page's navigation menus to menu items,
 * drops any item whose route is empty, and passes the tap, login and logout callbacks through to
 * SettingsScreen. The auth state is read from State.value during composition, so the screen
 * recomposes whenever that state changes.
 */
package app.navigation2

import app.settings.signin.SettingsScreen
import app.ui.tracking.trackEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.navigation.menu.NavItem as MenuItem
import menu.MenuItemMapper
import tv.accedo.elevate.domain.model.AuthState

class SettingsMenuComposable(
    private val item: MenuItem,
    private val onSelect: (String, Boolean) -> Unit,
    private val authState: State<AuthState>,
    private val onMenuClick: () -> Unit,
    private val onSignOut: () -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The list is not remembered, so it is rebuilt with a new mapper on every composition.
        val menuItems = item.page.navigationMenus
            .map { menu -> MenuItemMapper().map(menu) }
            .filter { menuItem -> menuItem.route.isNotEmpty() }
        // Remembered selection handler, recreated only when the callback changes
        val toggleHandler = remember(onSelect) { SelectionToggleHandler(onSelect) }
        SettingsScreen(
            moreNavMenus = menuItems,
            onNavItemClick = toggleHandler,
            authState = authState.value,
            onLoginClick = onMenuClick,
            onLogoutSuccess = onSignOut,
        )
        trackEvent("Settings", "settings")
    }
}
