/*
 * Draws a container's title as Compose text in the theme's button typography, with the size
 * overridden to 15sp and the color taken from the current palette's on-background color.
 */
package app.search

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import nk.ThemeProviders
import tv.accedo.elevate.domain.model.cms.Container

class ContainerTitleContent(
    private val container: Container,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = container.title,
            style = MaterialTheme.typography.button,
            fontSize = 15.sp,
            color = ThemeProviders.LocalColorPalette.current.colorOnBackground,
        )
    }
}
