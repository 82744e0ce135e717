package showdetails

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import ui.ShowDetailsViewModel

/** The show details screen under the names [ShowDetailsDestination] passes, in the screen's order. */
@Composable
internal fun ShowDetailsRoute(
    viewModel: ShowDetailsViewModel, onBackClick: () -> Unit, onAssetClick: (Asset) -> Unit, onMediaClick: (Media) -> Unit,
    onPlayClick: () -> Unit, onRetryClick: () -> Unit, onContainerClick: (Container) -> Unit, autoPlay: Boolean,
) = ui.ShowDetailsRoute(viewModel, onBackClick, onAssetClick, onMediaClick, onPlayClick, onRetryClick, onContainerClick, autoPlay)
