/*
 * Draws a full-width, padded row with one centered text button whose click clears the view model's
 * filters and sets the shared state to true through ClearSearchAction2.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.search.SearchViewModel

class SearchScreenContent(val viewModel: SearchViewModel, val state: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // A new ClearSearchAction2 is built on each recomposition; it only captures the same
            // viewModel and state, so every click does the same thing.
            TextButton(
                onClick = ClearSearchAction2(
                    viewModel,
                    state
                ),
                content = okButtonComposable
            )
        }
    }

}
