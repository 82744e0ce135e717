/*
 * Draws a menu item's icon from the drawable named by item.icon and uses the item's title as the
 * content description.
 */
package app.navigation2

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import app.ui.theme.drawableFromIdentifier
import app.navigation.menu.NavItem as MenuItem

class MenuIconComposable(
    private val context: Context,
    private val item: MenuItem,
) {
    @Composable
    operator fun invoke() {
        run {
            // The fixed 24 dp size keeps every icon the same size, whatever the intrinsic size of
            // its drawable.
            val modifier = Modifier.size(24.dp)
            // item.icon names a drawable resource; a name no drawable has gives an empty icon.
            val id = drawableFromIdentifier(
                item.icon
            ) ?: ColorPainter(Color.Transparent)
            // Icon tints the painter with the current content color, and BottomNavigationItem sets
            // that color to the selected or unselected color.
            Icon(id, item.title, modifier)
        }
    }
}
