package app.category.nav

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import collection.CollectionEntryPoint
import app.ui.tracking.trackEvent
import app.viewall.ViewAllViewModel
import app.viewall.ViewModelProviderFactory
import app.viewall.viewAllScreen
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Sets up the view all route for a navigation back stack entry.
 *
 * @param page The page from CMS.
 * @param onBackClick Called on back click.
 * @param onContinueWatchingAssetClick Called with the clicked asset when the view all type is CONTINUE_WATCHING.
 * @param onAssetClick Called with the clicked asset for any other view all type.
 */
class ViewAllRoute(
    private val page: Page,
    private val onBackClick: () -> Unit,
    private val onContinueWatchingAssetClick: (Asset) -> Unit,
    private val onAssetClick: (Asset) -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Reverses the "/" to "_" substitution done in ViewAllNavDestination.buildRoute, for
        // example "Drama_Comedy" becomes "Drama/Comedy". An underscore that was in the original
        // title also comes back as "/".
        val categoryTitle = navBackStackEntry.arguments?.getString("categoryTitle")
            ?.replace("_", "/").orEmpty()
        // Uri.decode returns null for a null input, so the elvis operator covers a missing
        // argument.
        val categoryQuery = Uri.decode(navBackStackEntry.arguments?.getString("categoryQuery")) ?: ""
        // Left nullable, though its argument defaults to "CATEGORY".
        val viewAllType = Uri.decode(navBackStackEntry.arguments?.getString("viewAllType"))
        val containerTemplate = Uri.decode(navBackStackEntry.arguments?.getString("containerTemplate")) ?: ""

        // The cast throws unless composed under an Activity context.
        val activity = LocalContext.current as Activity
        val viewAllViewModel: ViewAllViewModel = viewModel(
            viewModelStoreOwner = navBackStackEntry,
            factory = ViewModelProviderFactory(
                entryPoint = EntryPointAccessors
                    .fromActivity(activity, CollectionEntryPoint::class.java)
                    .viewModelFactory,
                page = page,
                categoryTitle = categoryTitle,
                categoryQuery = categoryQuery,
                viewAllType = viewAllType,
                containerTemplate = containerTemplate
            )
        )

        viewAllScreen(
            viewModel = viewAllViewModel,
            onBackClick = onBackClick,
            // Continue watching lists use their own asset click handler
            onAssetClick = if (viewAllType == "CONTINUE_WATCHING") onContinueWatchingAssetClick else onAssetClick
        )
        // Unlike CategoryRoute, this uses the fixed label "Category" rather than the title.
        trackEvent("Category", "category")
    }
}
