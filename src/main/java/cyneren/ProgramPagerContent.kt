/*
 * Renders one page of a channel pager. Only the page for the selected channel, once programs are
 * present and loading has finished, shows ProgramColumn. Every other page gets an empty list that
 * cannot scroll. ProgramColumn and ProgramScrollEffect receive the same LazyListState, so scroll
 * requests in the state move that list.
 */
package cyneren

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens
import com.google.accompanist.pager.PagerScope
import tv.accedo.elevate.domain.model.Program

internal class ProgramPagerContent(
    private val pagerState: LazyListState,
    private val onProgramClick: (Program) -> Unit,
    private val state: State<CyneRenState>
) {

    @Composable
    fun PagerScope.Content(page: Int) {
        // Current program guide state
        val current = state.value

        // Page content based on current page
        val currentChannelIndex = current.selectedChannelIndex
        // Example: selectedChannelIndex 2, a non-empty program list and isLoading false show the
        // list on page 2 only. Page 1, or page 2 while loading, takes the empty branch.
        if (page == currentChannelIndex && current.programs.isNotEmpty() && !current.isLoading) {
            val modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = ResponsiveDimens.horizontalInset().dp)

            val channel = current.channels.let { channels ->
                val index = current.selectedChannelIndex
                // Requires selectedChannelIndex to lie within channels.
                channels[index]
            }
            ProgramColumn(
                channel = channel,
                programs = current.programs,
                modifier = modifier,
                lazyListState = pagerState,
                onClick = onProgramClick
            )

            val page = current.scrollIndex

            // Scrolls the list whenever the requested index changes
            LaunchedEffect(page) {
                // LaunchedEffect is keyed on scrollIndex. A new value cancels the running
                // collector and starts another, which then collects until cancelled.
                ProgramScrollEffect(state, pagerState).run()
            }
        }

        // Empty content for non-current pages or when loading
        else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = ResponsiveDimens.horizontalInset().dp),
                userScrollEnabled = false
            ) {}
        }
    }
}
