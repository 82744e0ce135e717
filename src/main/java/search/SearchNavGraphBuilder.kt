/*
 * Registers the "search_destination" route in a navigation graph, showing the search screen wired
 * to the supplied back and asset-click callbacks and logging a search tracking event.
 */
package search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.search.SearchScreen
import app.ui.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset

class SearchNavGraphBuilder(
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(
        builder: NavGraphBuilder
    ) {
        builder.composable(
            route = "search_destination"
        ) {
            SearchScreen(
                onItemClick = onAssetClick,
                onNavUp = onBack
            )
            // Because this call sits directly in the destination's composable content, it runs
            // each time that content recomposes, not only on first navigation.
            trackEvent("Search", "search")
        }
    }
}
