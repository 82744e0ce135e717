/*
 * Composes the Category screen for one back stack entry. It reads the three category arguments and
 * builds a CategoryViewModel scoped to that entry, using an assisted factory taken from the
 * hosting activity's Hilt entry point. It then renders CategoryScreen with the click callbacks and
 * records a tracking event named after the category title.
 */
package app.category.nav

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import category.CategoryEntryPoint
import app.ui.tracking.trackEvent
import app.viewall.CategoryScreen
import app.viewall.CategoryViewModel
import app.viewall.CategoryViewModelFactory
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Sets up the category route for a navigation back stack entry.
 *
 * @param page The page from CMS.
 * @param onBackClick Called on back click.
 * @param onAssetClick Called with the clicked asset.
 */
class CategoryRoute(
    private val page: Page,
    private val onBackClick: () -> Unit,
    private val onAssetClick: (Asset) -> Unit
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Each argument falls back to an empty string when the bundle or key is missing, which
        // matches the empty defaults declared in CategoryNavDestination.
        val categoryTitle = navBackStackEntry.arguments?.getString("categoryTitle").orEmpty()
        val categoryId = navBackStackEntry.arguments?.getString("categoryId").orEmpty()
        val accessType = navBackStackEntry.arguments?.getString("categoryType").orEmpty()
        // The cast only succeeds when the composition's context is itself an Activity, otherwise
        // it throws ClassCastException.
        val activity = LocalContext.current as Activity
        // Because the view model is stored per back stack entry, later recompositions reuse the
        // existing instance, and the factory's arguments only matter when it is first created.
        val categoryViewModel: CategoryViewModel = viewModel(
            viewModelStoreOwner = navBackStackEntry,
            factory = CategoryViewModelFactory(
                assistedFactory = EntryPointAccessors
                    .fromActivity(activity, CategoryEntryPoint::class.java)
                    .categoryViewModelFactory,
                page = page,
                categoryTitle = categoryTitle,
                categoryId = categoryId,
                accessType = accessType
            )
        )
        CategoryScreen(
            viewModel = categoryViewModel,
            onBackClick = onBackClick,
            onAssetClick = onAssetClick
        )
        trackEvent(categoryTitle, "category")
    }
}
