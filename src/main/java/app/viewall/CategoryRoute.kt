/*
 * Collects the view model's state for Compose, layers the page's color map over the current theme
 * colors, and renders CategoryScreen from that state.
 */
package app.viewall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.theme.AppTheme
import app.theme.AppThemeProvider
import tv.accedo.elevate.domain.model.Asset

@Composable
fun CategoryRoute(viewModel: CategoryViewModel,
                  onNavUp: () -> Unit,
                  onItemClick: (Asset) -> Unit,) {
    val state = viewModel.stateFlow.collectAsState()
    val colors = AppTheme.colors
    AppThemeProvider(colors = colors.withColorsMap(viewModel.page.colorsMap)) {
        CategoryScreen(
            topBarTitle = state.value.title,
            dataState = state.value,
            loadNextPage = LoadMoreAction(viewModel, state),
            onNavUp = onNavUp,
            onItemClick = onItemClick,
        )
    }
}
