package app.search

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.localization.getString2
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R
import v.l1_2
import v.r1_2

class SearchBarContent(
    private val onBack: () -> Unit,
    private val viewModel: SearchViewModel,
    private val modifier: w0.w_2,
    private val searchState: State<SearchScreenViewState>,
) {
    @Composable
    operator fun l1_2.invoke() {
        IconButton(
            onClick = onBack,
            content = SearchScreenComposables.backIconComposable
        )
        // Each composition creates a new SubmitQueryReference; it holds only the view model, so
        // instances are interchangeable.
        SearchField(
            searchState.value.query,
            SubmitQueryReference(viewModel),
            modifier,
            getString2(R.string.search),
            r1_2.g(Modifier)
        )
    }
}
