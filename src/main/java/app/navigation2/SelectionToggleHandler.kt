/*
 * Calls the selection callback with the tapped item's route and always passes true as the second
 * argument.
 */
package app.navigation2

import app.navigation.menu.NavItem as MenuItem

class SelectionToggleHandler(
    private val onSelected: (String, Boolean) -> Unit,
) : (MenuItem) -> Unit {
    override fun invoke(p1: MenuItem) {
        onSelected(p1.route, true)
    }
}
