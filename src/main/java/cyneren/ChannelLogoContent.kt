package cyneren

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.protobuf.i1_2
import app.components.AsyncImageWithPlaceholder
import nk.ResponsiveDimens
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

// Shows the channel's logo image
fun channelLogoContent(channel: Channel): @Composable () -> Unit = {
    AsyncImageWithPlaceholder(
        i1_2.f(channel.images, Image.Type.Logo),
        null,
        Modifier.height(ResponsiveDimens.cardHeight)
    )
}
