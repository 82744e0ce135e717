package app.navigation2

import app.navigation.AppNavigator
import i0.f3_2
import menu.MenuItem

class MenuSelectionAction(
    private val navigator: AppNavigator,
    private val itemsState: f3_2<List<MenuItem>>,
) : () -> Unit {
    override fun invoke() {
        // first() throws if the list is empty; the current list value is read on each invocation.
        navigator.navigateToBottomBarRoute(itemsState.value.first().route, BottomBarRouteOptions)
    }
}
