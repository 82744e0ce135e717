package app.navigation2

import app.settings.signin.SettingsScreen
import app.ui.tracking.trackEvent
import i0.f3_2
import m4.h_2
import app.navigation.menu.NavItem as MenuItem
import menu.MenuItemMapper
import tv.accedo.elevate.domain.model.AuthState

class SettingsMenuComposable(
    private val item: MenuItem,
    private val onSelect: (String, Boolean) -> Unit,
    private val authState: f3_2<AuthState>,
    private val onMenuClick: () -> Unit,
    private val onSignOut: () -> Unit,
) : (h_2, i0.i_2, Int) -> Unit {
    override fun invoke(entry: h_2, c: i0.i_2, unchanged: Int) {
        // A fresh MenuItemMapper maps each menu; items with an empty route never reach
        // SettingsScreen.
        val menuItems = item.page.navigationMenus
            .map { menu -> MenuItemMapper().map(menu) }
            .filter { menuItem -> menuItem.route.isNotEmpty() }
        // Remembered selection handler, recreated only when the callback changes
        c.t(1157296644)
        val changed = c.H(onSelect)
        var toggleHandler = c.u()
        // Otherwise the stored handler is reused as is.
        if (changed || toggleHandler == i0.i_2.a_2.a) {
            toggleHandler = SelectionToggleHandler(onSelect)
            c.o(toggleHandler)
        }
        c.G()
        // authState.value is read once per invocation.
        SettingsScreen(
            null,
            menuItems,
            toggleHandler as (MenuItem) -> Unit,
            authState.value,
            onMenuClick,
            onSignOut,
            c,
            4160,
            1,
        )
        // Runs after SettingsScreen on every invocation of this composable.
        trackEvent("Settings", "settings", c, 6 or 48)
    }
}
