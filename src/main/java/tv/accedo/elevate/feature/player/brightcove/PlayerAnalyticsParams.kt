package tv.accedo.elevate.feature.player.brightcove

import tv.accedo.elevate.domain.model.MediaAsset

/** The asset's analytics params for the player: its id, title, duration and playback URL. */
fun playerAnalyticsParams(asset: MediaAsset): Map<String, String> = mapOf(
    "contentId" to asset.id,
    "contentTitle" to asset.title,
    "duration" to asset.duration.toString(),
    "playbackUrl" to asset.media,
)
