package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import tv.accedo.elevate.feature.search.SearchViewModel

/**
 * The search screen's bar: back, then the search field over [state]'s query ([SearchBarContent]).
 */
@Composable
fun RowScope.DefaultActionRow(
    state: SearchScreenViewState,
    viewModel: SearchViewModel,
    focusRequester: FocusRequester,
    onNavUp: () -> Unit,
) = with(SearchBarContent(onNavUp, viewModel, focusRequester, rememberUpdatedState(state))) { invoke() }
