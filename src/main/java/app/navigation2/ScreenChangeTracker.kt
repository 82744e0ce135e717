/*
 * Fills an analytics event as a screen change named screen.change and puts the menu item's title
 * under menuTitle.
 */
package app.navigation2

import analytics2.EventBuilder
import app.navigation.menu.NavItem as MenuItem

class ScreenChangeTracker(
    private val item: MenuItem,
) : (EventBuilder) -> Unit {
    override fun invoke(ev: EventBuilder) {
        ev.apply {
            name = "screen.change"
            addProperty("menuTitle", item.title)
        }
    }
}
