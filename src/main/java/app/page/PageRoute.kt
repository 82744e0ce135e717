/*
 * Renders the content screen for one navigation destination. On each composition it gets a Hilt
 * entry point from the hosting Activity. It wraps the entry point's myContentViewModelFactory2 and
 * the page in a MyContentViewModelProviderFactory. It then obtains a MyContentViewModel scoped to
 * the back stack entry and hands it, with the click and retry callbacks, to MyContentView.
 */
package app.page

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import collection.CollectionEntryPoint
import app.mycontent.MyContentView
import app.mycontent.MyContentViewModel
import app.mycontent.MyContentViewModelProviderFactory
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

internal class PageRoute(
    private val onRetry: () -> Unit,
    private val onAssetClick: (element: Asset) -> Unit,
    private val onIndexClick: (index: Int) -> Unit,
    private val page: Page
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The cast throws if the composition's context is not an Activity.
        val localContext = LocalContext.current as Activity
        val lifecycleOwner = EntryPointAccessors.fromActivity(localContext, CollectionEntryPoint::class.java)
        val eventHandler = lifecycleOwner.myContentViewModelFactory2
        val viewModelFactory = MyContentViewModelProviderFactory(eventHandler, page)

        // Scoping to the back stack entry returns the same instance while the entry lives. The
        // factory, and so the page it carries, is used only when no instance exists yet.
        val viewModel = viewModel<MyContentViewModel>(
            backStackEntry,
            factory = viewModelFactory,
            extras = backStackEntry.defaultViewModelCreationExtras
        )

        MyContentView(
            viewModel = viewModel,
            onAssetClick = onAssetClick,
            onIndexClick = onIndexClick,
            onRetry = onRetry
        )
    }
}
