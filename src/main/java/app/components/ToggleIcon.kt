/*
 * Draws a 24 dp icon whose drawable resource depends on selected: selectedIcon when true,
 * otherwise unselectedIcon. The content description is null, so the icon is treated as decorative.
 */
package app.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

/**
 * The two icon values are drawable resource ids for painterResource.
 */
class ToggleIcon(
    val selected: Boolean,
    val selectedIcon: Int,
    val unselectedIcon: Int
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(if (selected) selectedIcon else unselectedIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
