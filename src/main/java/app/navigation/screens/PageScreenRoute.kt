/*
 * Renders the movie details screen for one navigation back-stack entry. invoke reads assetId and
 * autoPlay from the entry's arguments and gets a Hilt assisted factory from the hosting activity.
 * It then gets or creates a MovieDetailsViewModel in the current ViewModelStoreOwner and passes
 * it, with the stored callbacks, to MovieDetailsRoute.
 */
package app.navigation.screens

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.EntryPointAccessors
import details.DetailsEntryPoint
import app.ui.moviedetails.MovieDetailsRoute
import app.ui.moviedetails.MovieDetailsViewModel
import app.ui.moviedetails.MovieDetailsViewModelProvider
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class PageScreenRoute(
    val page: Page,
    val onBack: () -> Unit,
    val onAssetClick: (Asset) -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val onContainerClick: (Container) -> Unit,
    val autoPlay: Boolean,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val args = entry.arguments
        // A missing arguments bundle or a missing assetId falls back to an empty string, so the
        // factory always gets a non-null id.
        val assetId = args?.getString("assetId") ?: ""
        // Bundle.getBoolean returns false for an absent key, so a null bundle and a missing flag
        // both mean no autoplay from the route.
        val autoPlay = args?.getBoolean("autoPlay") ?: false

        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The assisted factory comes from the entry point of the hosting activity.
        val activity = LocalContext.current as Activity
        // LocalContext must be the Activity itself for the cast above to succeed.
        val assistedFactory =
            EntryPointAccessors.fromActivity(activity, DetailsEntryPoint::class.java).movieDetailsViewModelAssistedFactory
        // Keying by page id makes entries showing the same page in one owner share a view model;
        // the factory's assetId and autoPlay only matter when that key is first created.
        val key = page.id
        val factory = MovieDetailsViewModelProvider(assistedFactory, page, assetId, autoPlay)
        // Uses the owner's default creation extras when it offers them, otherwise none.
        val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val vm = viewModel(
            MovieDetailsViewModel::class.java,
            owner,
            key,
            factory,
            creationExtras,
        )

        // Autoplays when the route (a deep link with autoPlay=true) or the graph asks for it.
        MovieDetailsRoute(
            vm,
            onBack,
            onAssetClick,
            onMediaClick,
            onPrimaryAction,
            onSecondaryAction,
            onContainerClick,
            autoPlay || this.autoPlay,
        )
    }
}
