/*
 * Fills an analytics event as a menu click named action.click.menu and puts the item's title under
 * menuTitle.
 */
package app.navigation2

import analytics2.EventBuilder
import app.navigation.menu.NavItem as MenuItem

class MenuClickTracker(
    private val item: MenuItem,
) : (EventBuilder) -> Unit {
    override fun invoke(ev: EventBuilder) {
        ev.apply {
            name = "action.click.menu"
            addProperty("menuTitle", item.title)
        }
    }
}
