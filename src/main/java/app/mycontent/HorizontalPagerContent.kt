/*
 * Renders one page of the content pager by taking the module at the current index. The tvShows,
 * movies and series tabs are shown as a saved-items view with a matching empty-state label. Every
 * other tab goes to a generic container view built from the module's template, with paging turned
 * off. On every path the caller's click handler is wrapped, so the click is tracked before it is
 * passed on.
 */
package app.mycontent

import androidx.compose.runtime.Composable
import app.container.ui.ContainerContent
import app.localization.getString2 as getString
import com.google.accompanist.pager.PagerScope
import analytics2.trackItemClick
import app.collections.persistent.ContainerHolder
import tv.accedo.elevate.domain.model.Asset
import tv.app1001.android.R

@Composable
fun PagerScope.HorizontalPagerContent(currentPage: Int, pages: List<MyContentModuleState>, onClick: (Asset) -> Unit) {
    val page = currentPage
    val modules = pages
    val onAssetClick = onClick
    // The index is not checked, so currentPage must lie inside pages or this throws
    // IndexOutOfBoundsException.
    val module = modules[page]
    // The localized title goes to trackItemClick with every clicked asset.
    val tabTitle = getString(module.tabTitle)
    // The branch is chosen by the tab title's resource id. For example, a module titled
    // R.string.movies gets R.string.noSavedMovies as its empty label, while an unmatched title
    // falls to the container view.
    return when (module.tabTitle) {
        R.string.tvShows -> MyContentModuleView(module = module, onAssetClick = {
            trackItemClick(tabTitle, it)
            onAssetClick(
                it
            )
        }, noContentLabel = R.string.noSavedTvShows
        )
        R.string.movies -> MyContentModuleView(module = module, onAssetClick = {
            trackItemClick(tabTitle, it)
            onAssetClick(it)
        }, noContentLabel = R.string.noSavedMovies
        )
        R.string.series -> MyContentModuleView(module = module, onAssetClick = {
            trackItemClick(tabTitle, it)
            onAssetClick(it)
        }, noContentLabel = R.string.noSavedSeries
        )
        else -> ContainerContent(
            items = module.items, isLoading = module.isLoading, headerContent = {}, configurations = ContainerHolder(module.template), onClick = {
                trackItemClick(tabTitle, it)
                onAssetClick(it)
            }, loadNextPage = NoOpCallback
        )

    }
}
