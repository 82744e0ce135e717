/*
 * Holds a navigator and a list of menu items, and draws MainBottomNavigation with them when it is
 * invoked during composition.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import app.navigation.AppNavigator
import app.navigation.menu.NavItem as MenuItem

class MenuContentComposable(
    private val navigator: AppNavigator,
    private val items: List<MenuItem>,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        MainBottomNavigation(navigator, items)
    }
}
