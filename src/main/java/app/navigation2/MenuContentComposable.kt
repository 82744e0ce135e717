package app.navigation2

import app.navigation.AppNavigator
import app.navigation.menu.NavItem as MenuItem

class MenuContentComposable(
    private val navigator: AppNavigator,
    private val items: List<MenuItem>,
    private val flags: Int,
) : (i0.i_2, Int) -> Unit {
    override fun invoke(c: i0.i_2, unchanged: Int) {
        // Ignores unchanged; flags always gets bit 1 set, so 0 becomes 1.
        MainBottomNavigation(navigator, items, c, flags or 1)
    }
}
