/*
 * Composes the search bar row: a back button wired to onBack, then a full-width search field given
 * the current query, a SubmitQueryReference bound to the view model, the FocusRequester and the
 * localized search label.
 */
package app.search

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.localization.getString2
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.focus.FocusRequester

class SearchBarContent(
    private val onBack: () -> Unit,
    private val viewModel: SearchViewModel,
    private val modifier: FocusRequester,
    private val searchState: State<SearchScreenViewState>,
) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = onBack,
            content = backIconComposable
        )
        // Reading searchState.value here makes the row recompose when the query changes, and each
        // composition creates a new SubmitQueryReference.
        SearchField(
            searchState.value.query,
            SubmitQueryReference(viewModel),
            modifier,
            getString2(R.string.search),
            Modifier.fillMaxWidth()
        )
    }
}
