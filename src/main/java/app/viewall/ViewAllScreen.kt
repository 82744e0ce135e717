/*
 * Draws the view-all page as a CategoryScreen driven by the view model's UI state, themed with the
 * page's color overrides and loading more items through LoadMoreTrigger.
 */
package app.viewall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.theme.LocalColorPalette
import app.theme.ThemeProvider
import tv.accedo.elevate.domain.model.Asset

@Composable
fun viewAllScreen(
    viewModel: ViewAllViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    val state = viewModel.uiState.collectAsState()
    // The page's colors override the inherited palette only inside this provider, so the category
    // screen and its children see them.
    ThemeProvider(colorPalette = LocalColorPalette.current.withOverrides(viewModel.page.colorsMap)) {
        CategoryScreen(
            topBarTitle = state.value.title,
            dataState = state.value,
            loadNextPage = LoadMoreTrigger(viewModel, state),
            onNavUp = onNavUp,
            onItemClick = onItemClick,
        )
    }
}
