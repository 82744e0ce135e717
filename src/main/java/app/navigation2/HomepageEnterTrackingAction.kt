package app.navigation2

import analytics2.EventBuilder
import app.navigation.menu.NavItem as MenuItem

/**
 * Tracked instead of the screen change when the tapped tab is the first one, the home page.
 */
class HomepageEnterTrackingAction(
    private val item: MenuItem,
) : (EventBuilder) -> Unit {
    override fun invoke(ev: EventBuilder) {
        ev.apply {
            name = "homepage.enter"
            addProperty("menuTitle", item.title)
        }
    }
}
