package metadata

import app.localization.StringResource
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import android.net.Uri
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media

/**
 * The Cast metadata of the media: an episode as a TV show with its show and "S1 E2" as subtitle,
 * anything else as a movie; the asset's images.
 */
fun Media.toMetadata(strings: StringResource): MediaMetadata {
    val asset = asset
    val metadata = if (asset is Episode) {
        MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW).apply {
            putString(MediaMetadata.KEY_SUBTITLE, "${asset.showTitle} ${strings.format(R.string.seasonAndEpisodeWithNumber, asset)}")
        }
    } else {
        MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
    }
    metadata.putString(MediaMetadata.KEY_TITLE, asset.title)
    asset.images.forEach { metadata.addImage(WebImage(Uri.parse(it.url))) }
    return metadata
}
