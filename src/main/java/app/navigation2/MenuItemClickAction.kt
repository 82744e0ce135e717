/*
 * Handles a bottom bar tap. It navigates to the item's route with RestoreStateOptions, then sends
 * two analytics events through the shared tracker.
 */
package app.navigation2

import app.navigation.AppNavigator
import app.navigation.RestoreStateOptions
import analytics2.Analytics as EventBus
import app.navigation.menu.NavItem as MenuItem

class MenuItemClickAction(
    private val navigator: AppNavigator,
    private val item: MenuItem,
    private val items: List<MenuItem>,
) : () -> Unit {
    override fun invoke() {
        navigator.navigateToBottomBarRoute(item.route, RestoreStateOptions)
        // The first item in the list counts as the homepage, so a tap on it logs a homepage entry
        // instead of a screen change; the match is by route, so any item sharing that route counts
        // too.
        EventBus.get().track(
            if (items.first().route == item.route) HomepageEnterTrackingAction(item) else ScreenChangeTracker(item)
        )
        EventBus.get().track(MenuClickTracker(item))
    }
}
