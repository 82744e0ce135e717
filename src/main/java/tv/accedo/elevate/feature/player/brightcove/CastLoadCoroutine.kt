package tv.accedo.elevate.feature.player.brightcove

import caststate.LoadResult as CastResult
import com.brightcove.player.model.DeliveryType
import kotlinx.coroutines.CoroutineScope
import metadata.toMetadata

class CastLoadCoroutine(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Kotlin first() throws on an empty collection; only a missing DASH collection or null
        // sources returns early, leaving nothing cast.
        val source = activity.videoView.currentVideo.sourceCollections[DeliveryType.DASH]?.sources
            ?.first() ?: return

        val packageName = activity.packageName
        val configuration = activity.viewModel.appConfig.configuration

        val castHandlerBuilder = l6.a_2.a_3(activity)
        castHandlerBuilder.b = configuration.brightcoveAccountId
        castHandlerBuilder.c = configuration.brightcovePolicyKey
        castHandlerBuilder.e = null
        castHandlerBuilder.d = packageName
        val castHandler = l6.a_2(castHandlerBuilder)

        val media = m6.a_2.a(
            activity.videoView.currentVideo,
            source,
            activity.media?.toMetadata(activity.stringResourceProvider),
            castHandler.a(activity.videoView.currentVideo),
        )

        // Remote playback resumes from the local player's current position.
        val result = activity.castDelegate.loadRemoteMedia(
            media,
            activity.videoView.currentPositionLong,
            true
        )

        xg.a_2.a.a("VDKCastSession cast result $result")

        if (result != CastResult.Success) {
            // Leave the player when the cast load did not succeed.
            activity.finish()
        }
    }
}
