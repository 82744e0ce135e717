package cyneren

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.getImage
import app.components.AsyncImageWithPlaceholder
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

// Shows the channel's logo image
fun channelLogoContent(channel: Channel): @Composable () -> Unit = {
    AsyncImageWithPlaceholder(
        channel.images.getImage(Image.Type.Logo),
        null,
        Modifier.height(ResponsiveDimens.cardHeight.dp)
    )
}
