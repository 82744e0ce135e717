/*
 * Navigates to the first current menu item's route with BottomBarRouteOptions, and reads the items
 * State only when invoked, so it always sees the latest list.
 */
package app.navigation2

import app.navigation.AppNavigator
import androidx.compose.runtime.State
import app.navigation.menu.NavItem as MenuItem

class MenuSelectionAction(
    private val navigator: AppNavigator,
    private val itemsState: State<List<MenuItem>>,
) : () -> Unit {
    override fun invoke() {
        navigator.navigateToBottomBarRoute(itemsState.value.first().route, BottomBarRouteOptions)
    }
}
