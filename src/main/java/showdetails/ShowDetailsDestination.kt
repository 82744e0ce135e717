/*
 * Builds the show-details screen for one navigation back-stack entry. It reads the asset, season,
 * episode and autoplay arguments and resolves the Hilt assisted factory through the hosting
 * activity. It then creates or reuses a ShowDetailsViewModel keyed by the page id, passes it with
 * the click callbacks to ShowDetailsRoute and records a tracking event.
 */
package showdetails

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.EntryPointAccessors
import shows.ShowsEntryPoint
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import ui.ShowDetailsFactoryProvider
import ui.ShowDetailsRoute
import ui.ShowDetailsViewModel

class ShowDetailsDestination(
    private val page: Page,
    private val onBackClick: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
    private val onPlayClick: () -> Unit,
    private val onRetryClick: () -> Unit,
    private val onContainerClick: (Container) -> Unit,
    private val autoPlay: Boolean,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Missing string arguments fall back to an empty string, so the factory always gets
        // non-null ids; an absent season or episode arrives as "".
        val assetId = backStackEntry.arguments?.getString("assetId") ?: ""
        val seasonId = backStackEntry.arguments?.getString("seasonId") ?: ""
        val episodeId = backStackEntry.arguments?.getString("episodeId") ?: ""
        // Bundle.getBoolean already returns false for a missing key, so the elvis default only
        // matters when the entry has no arguments bundle at all.
        val autoPlay = backStackEntry.arguments?.getBoolean("autoPlay") ?: false

        // Fails at once with this message when composed outside any ViewModelStoreOwner, rather
        // than failing later inside viewModel().
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        // Requires the composition's context to be the Activity itself, because a wrapped context
        // would make this cast throw.
        val entryPoint = EntryPointAccessors.fromActivity(
            LocalContext.current as Activity,
            ShowsEntryPoint::class.java
        )

        val factoryProvider = ShowDetailsFactoryProvider(
            assistedFactory = entryPoint.showDetailsAssistedFactory,
            page = page,
            assetId = assetId,
            seasonId = seasonId,
            episodeId = episodeId,
            autoPlay = autoPlay
        )

        // Because the key is page.id, a later entry for the same page in the same owner gets the
        // existing instance. The factory, with its ids, is only used when that key has no view
        // model yet.
        val viewModel = viewModel<ShowDetailsViewModel>(
            key = page.id,
            factory = factoryProvider,
            viewModelStoreOwner = viewModelStoreOwner
        )

        // The route gets the flag from the back stack arguments, the same one given to the view model
        ShowDetailsRoute(
            viewModel = viewModel,
            onBackClick = onBackClick,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
            onPlayClick = onPlayClick,
            onRetryClick = onRetryClick,
            onContainerClick = onContainerClick,
            autoPlay = autoPlay,
        )

        trackEvent("Show Details", "details")
    }
}
