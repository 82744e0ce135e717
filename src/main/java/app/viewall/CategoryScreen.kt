/*
 * Renders a category listing inside a scaffold whose top bar shows the title and a back button.
 * With no items and no load running it shows a localized empty message. Otherwise it shows a
 * content grid fed with the items, a tracking click handler and the paging callback.
 * isLoadMoreEnabled only gates that callback.
 */
package app.viewall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.ActionBar
import app.components.AppScaffold
import app.components.NavUpButton
import app.localization.getString2 as getString
import app.theme.AppTheme
import app.ui.asset.contentGrid
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@Composable
fun CategoryScreen(
    topBarTitle: String,
    dataState: CategoryDataState,
    isLoadMoreEnabled: Boolean = true,
    loadNextPage: () -> Unit,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    AppScaffold(
        topBar = {
            CategoryTopBar(topBarTitle, onNavUp)
        },
        content = { paddingValues ->
            if (dataState.items.isEmpty() && !dataState.isLoading) {
                // Reached only when items are empty and nothing is loading, so an error with no
                // items lands here, while the very first load goes to the grid with placeholders.
                Text(
                    text = getString(R.string.categoryNoContentText),
                    modifier = Modifier.fillMaxSize().padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
                    color = AppTheme.colors.textColor,
                    fontSize = 24.sp,
                    style = MaterialTheme.typography.h2,
                )
            } else {
                // The template is rebuilt as a Grid that keeps only the state's item type, so any
                // other template kind stored in state still renders as a grid.
                contentGrid(
                    items = dataState.items,
                    onClick = AssetClickHandler(dataState, onItemClick),
                    loadNextPage = { if (isLoadMoreEnabled) loadNextPage() },
                    placeholder = dataState.isLoading,
                    gridTemplate = Container.Template.Grid(dataState.template.itemType),
                    contentPadding = paddingValues,
                )
            }
        },
    )
}

/**
 * Top bar with the given title and a nav-up button that calls onNavUp.
 */
@Composable
fun CategoryTopBar(topBarTitle: String,
                   onNavUp: () -> Unit) {
    ActionBar(
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            NavUpButton(onNavUp)
        },
        title = topBarTitle,
    )
}
