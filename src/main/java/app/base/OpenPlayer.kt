package app.base

import android.content.Intent
import com.brightcove.cast.model.BrightcoveCastCustomData
import com.brightcove.player.network.HttpRequestConfig
import caststate.ConnectionState
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.accedo.vdk.chromecast.CastDelegate

/** The strings the Cast metadata is written with. */
val ElevateActivity.stringResourceProvider get() = stringResource

/**
 * Plays [media]: on the connected Cast device, once the catalog has its video ([CastVideoListener],
 * which keeps it as the view model's current media); else in the player screen.
 */
fun ElevateActivity.openPlayer(media: Media, castDelegate: CastDelegate) {
    if (castDelegate.stateFlow.value.connectionState != ConnectionState.CONNECTED) {
        return startActivity(PlayerActivity.createIntent(this, media))
    }
    val configuration = containerHolder.getApplicationConfiguration()
    val customData = BrightcoveCastCustomData.Builder(this).apply {
        accountId = configuration.brightcoveAccountId
        policyKey = configuration.brightcovePolicyKey
        applicationId = packageName
    }
    catalog.get().findVideoByID(media.asset.id, HttpRequestConfig.Builder().build(),
        CastVideoListener(this, media, castDelegate, BrightcoveCastCustomData(customData)))
}

/** Opens the expanded Cast controls with the asset on the device, whose progress they bookmark. */
fun ElevateActivity.openCastExpanded(intent: Intent) =
    startActivity(intent.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", viewModel.currentMedia?.asset as android.os.Parcelable?))
