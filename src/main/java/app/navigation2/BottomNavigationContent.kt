/*
 * Renders one bottom navigation item per menu entry inside the caller's row, and asks the injected
 * predicate whether each entry is selected. A tap goes through MenuItemClickAction, and
 * MenuIconComposable and MenuLabelComposable supply each item's icon and label.
 */
package app.navigation2

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import app.navigation.AppNavigator
import app.navigation.menu.NavItem as MenuItem
import theme.ColorPalette
import theme.LocalColorPalette

class BottomNavigationContent(
    private val items: List<MenuItem>,
    private val isSelectedFor: (MenuItem) -> Boolean,
    private val navigator: AppNavigator,
    private val context: Context,
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        run {
            // Items appear in list order, so an empty list draws a bar with no items.
            for (item in items) {
                val selected = isSelectedFor(item)
                val selectedPalette: ColorPalette = LocalColorPalette.current
                val selectedContentColor = selectedPalette.accent
                val unselectedPalette: ColorPalette = LocalColorPalette.current
                // Unselected items use the same accent color as selected ones, dimmed to medium
                // content alpha.
                val unselectedContentColor = unselectedPalette.accent.copy(alpha = ContentAlpha.medium)
                // Because alwaysShowLabel is false, only the selected item shows its label.
                p1.BottomNavigationItem(
                    selected,
                    MenuItemClickAction(navigator, item, items),
                    { MenuIconComposable(context, item)() },
                    label = { MenuLabelComposable(item)() },
                    alwaysShowLabel = false,
                    selectedContentColor = selectedContentColor,
                    unselectedContentColor = unselectedContentColor,
                )
            }
        }
    }
}
