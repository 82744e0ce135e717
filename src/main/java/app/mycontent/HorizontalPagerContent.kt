package app.mycontent

import androidx.compose.runtime.Composable
import app.container.ui.ContainerContent
import app.localization.getString
import com.google.accompanist.pager.PagerScope
import kotlin.jvm.internal.j_2
import app.collections.persistent.d_2
import tv.accedo.elevate.domain.model.Asset
import tv.app1001.android.R

@Composable
fun PagerScope.HorizontalPagerContent(page: Int, modules: List<MyContentModuleState>, onAssetClick: (Asset) -> Unit) {
    // Throws if page is outside the indices of modules.
    val module = modules[page]
    // The localized title goes to j_2.G with every clicked asset.
    val tabTitle = getString(module.tabTitle)
    // Branches on the string resource id, not the localized title, so the language does not change
    // the branch.
    return when (module.tabTitle) {
        // These saved-content tabs differ only in their empty-state label.
        R.string.tvShows -> MyContentModuleView(module = module, onAssetClick = {
            j_2.G(tabTitle, it)
            onAssetClick(
                it
            )
        }, noContentLabel = R.string.noSavedTvShows
        )
        R.string.movies -> MyContentModuleView(module = module, onAssetClick = {
            j_2.G(tabTitle, it)
            onAssetClick(it)
        }, noContentLabel = R.string.noSavedMovies
        )
        R.string.series -> MyContentModuleView(module = module, onAssetClick = {
            j_2.G(tabTitle, it)
            onAssetClick(it)
        }, noContentLabel = R.string.noSavedSeries
        )
        else -> ContainerContent(
            items = module.items, isLoading = module.isLoading, emptyContent = {}, module = d_2(module.template), onItemClick = {
                j_2.G(tabTitle, it)
                onAssetClick(it)
            }, onLoadMore = NoOpCallback
        )

    }
}
