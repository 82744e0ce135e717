/*
 * Shows an Image as a clickable Material Card using the theme's card shape and accent colour, with
 * no elevation. Inside, a box with the alternative background holds the picture, which is loaded
 * through AsyncImageWithPlaceholder with the shared crossfade setup.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppShapes
import nk.ThemeProviders.LocalColorPalette
import tv.accedo.elevate.domain.model.Image

object ImageCard {
    /**
     * The onClick overload of the Material Card needs this opt-in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showImage(modifier: Modifier = Modifier, element: Image?, onClick: () -> Unit) {
        // Two palette colours are read here: accent for the card and alternativeBackground for the
        // box behind the image.
        val colorPalette = LocalColorPalette.current
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = AppShapes.card,
            backgroundColor = colorPalette.accent,
            elevation = 0.dp
        ) {
            Box(
                modifier = Modifier.background(
                    colorPalette.alternativeBackground,
                    RectangleShape
                )
            ) {
                // Passing AsyncImageConfig sends the load through the request-building branch,
                // which adds the crossfade. The gradient is a background modifier, so it is
                // painted beneath the image, from transparent at the top to half-opaque black at
                // the bottom. It shows only where the image leaves space uncovered.
                // matchParentSize fits the image to the Box without changing how the Box is
                // measured.
                AsyncImageWithPlaceholder.loadImage(
                    model = element,
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color.Black.copy(alpha = 0.5f)
                                )
                            )
                        ),
                    transform = AsyncImageConfig
                )
            }
        }
    }
}
