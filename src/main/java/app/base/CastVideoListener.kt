/*
 * Starts a cast session from the result of a Brightcove catalog request, or reports why it can't.
 * On success it takes the first DASH source, marks the media as current on the activity's view
 * model, and then, in the activity's lifecycle scope, builds the metadata and custom data. It
 * converts them to MediaInfo and loads it on the cast delegate from the saved watch position. On
 * failure it maps the catalog errors to a cast state error and logs them.
 */
package app.base

import androidx.lifecycle.lifecycleScope
import com.brightcove.cast.model.BrightcoveCastCustomData
import com.brightcove.cast.util.CastMediaUtil
import caststate.CastError
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import kotlinx.coroutines.launch
import logging.Logger
import metadata.toMetadata
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

class CastVideoListener(
    private val activity: ElevateActivity,
    private val media: Media,
    private val castDelegate: CastDelegate,
    metadataBuilder: BrightcoveCastCustomData
): VideoListener() {

    private val metadataBuilder = metadataBuilder

    override fun onVideo(video: Video?) {
        video?.let {
            val sources = it.sourceCollections[DeliveryType.DASH]?.sources
            val source = sources?.firstOrNull()
            // With a null video, no DASH collection or an empty source list, nothing loads and no
            // error is set.
            if (source != null) {
                activity.viewModel.currentMedia = media
                activity.lifecycleScope.launch {
                    val metadata = media.toMetadata(activity.stringResourceProvider)
                    val normalizeTrackPayload = metadataBuilder.getCustomData(it)
                    val mediaInfo = CastMediaUtil.toMediaInfo(it, source, metadata, normalizeTrackPayload)
                    val watchedPosition = media.watchedPosition
                    castDelegate.loadRemoteMedia(mediaInfo, watchedPosition, true)
                }
            }
        }
    }

    override fun onError(errors: List<CatalogError>) {
        // One CLIENT_GEO subcode makes the whole result GeoRestricted; any other list, empty
        // included, gives Generic.
        val isGeoError = errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }
        val castError = if (isGeoError) CastError.GeoRestricted else CastError.Generic

        activity.viewModel.setCastStateError(castError)
        Logger.tag("brightcove_error")
        Logger.log(errors.toString())
    }
}
