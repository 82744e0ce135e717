/*
 * Loads the current video onto a cast receiver. It takes the first DASH source and builds
 * Brightcove cast custom data from the configured account id and policy key. It turns the video
 * into media info and asks the cast delegate to load it at the local playback position. The player
 * activity is closed unless the load reports success.
 */
package tv.accedo.elevate.feature.player.brightcove

import caststate.LoadResult as CastResult
import com.brightcove.cast.model.BrightcoveCastCustomData
import com.brightcove.cast.util.CastMediaUtil
import com.brightcove.player.model.DeliveryType
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import metadata.toMetadata

class CastLoadCoroutine(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Without a DASH source collection the coroutine returns early, so nothing is cast and the
        // activity stays open.
        val source = activity.videoView.currentVideo.sourceCollections[DeliveryType.DASH]?.sources
            ?.first() ?: return

        val packageName = activity.packageName
        val configuration = activity.viewModel.appConfig.getApplicationConfiguration()

        val castHandlerBuilder = BrightcoveCastCustomData.Builder(activity)
        castHandlerBuilder.accountId = configuration.brightcoveAccountId
        castHandlerBuilder.policyKey = configuration.brightcovePolicyKey
        // No user id is sent with the custom data, and the package name stands in as the
        // application id.
        castHandlerBuilder.userId = null
        castHandlerBuilder.applicationId = packageName
        val castHandler = BrightcoveCastCustomData(castHandlerBuilder)

        val media = CastMediaUtil.toMediaInfo(
            activity.videoView.currentVideo,
            source,
            activity.media?.toMetadata(activity.stringResourceProvider),
            castHandler.getCustomData(activity.videoView.currentVideo),
        )

        // Suspends until the delegate returns a load result, passing the local position so the
        // receiver starts where local playback was.
        val result = activity.castDelegate.loadRemoteMedia(
            media,
            activity.videoView.currentPositionLong,
            true
        )

        Timber.d("VDKCastSession cast result $result")

        if (result != CastResult.Success) {
            // Leave the player when the cast load did not succeed.
            activity.finish()
        }
    }
}
