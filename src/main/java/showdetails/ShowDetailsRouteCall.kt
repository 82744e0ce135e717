package showdetails

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import ui.ShowDetailsViewModel

/**
 * The show details screen under the names [ShowDetailsDestination] passes, in the screen's order.
 * [autoPlay] reaches the screen through its view model (the destination's factory gives it); the
 * screen's last parameter is whether the user is subscribed, which the app keeps nowhere: as on the
 * movie page (its state's default), the user counts as subscribed and the recommendations show.
 */
@Composable
internal fun ShowDetailsRoute(
    viewModel: ShowDetailsViewModel, onBackClick: () -> Unit, onAssetClick: (Asset) -> Unit, onMediaClick: (Media) -> Unit,
    onPlayClick: () -> Unit, onRetryClick: () -> Unit, onContainerClick: (Container) -> Unit, autoPlay: Boolean,
) = ui.ShowDetailsRoute(viewModel, onBackClick, onAssetClick, onMediaClick, onPlayClick, onRetryClick, onContainerClick, isSubscribed = true)
