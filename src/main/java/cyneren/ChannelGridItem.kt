/*
 * Draws one cell of the channel grid: the channel at the given index appears as its clean backdrop
 * image inside a clickable box. The box uses the accent color when that index equals selectedIndex
 * and the primary color otherwise. A click reports the cell's index through onItemClick.
 */
package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.util.getImage
import app.components.AsyncImageWithPlaceholder
import nk.ThemeColors
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

@Composable
fun ChannelGridItem(
    channels: List<Channel>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit,
    index: Int
) {
    // An index outside channels throws here, before anything is drawn.
    val channel = channels[index]

    val backgroundColor = if (selectedIndex == index) {
        ThemeColors.accent
    } else {
        ThemeColors.primary
    }
    var effectiveModifier = Modifier.background(
        color = backgroundColor,
        shape = RectangleShape
    )
    // The handler is remembered per onItemClick and index, so one ItemClickAction is reused across
    // recompositions until either value changes.
    effectiveModifier = effectiveModifier.clickable(
        onClick = remember(onItemClick, index) { ItemClickAction(onItemClick, index) }
    )

    Box(modifier = effectiveModifier) {
        val images = channel.images
        val type = Image.Type.BackdropClean
        val imageUrl = images.getImage(type)

        AsyncImageWithPlaceholder.loadImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.aspectRatio(1f).padding(12.dp)
        )
    }
}
