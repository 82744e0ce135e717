package cyneren

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.PagerScope
import tv.accedo.elevate.domain.model.Program

/**
 * The guide's pager page [page]: the programs of its channel when it is the selected one
 * ([ProgramPagerContent]). [tabIndex] is the pager's current page; which page shows programs
 * follows the state's selected channel alone.
 */
@Composable
fun PagerScope.WeekDaySheet(
    page: Int,
    listState: LazyListState,
    onProgramClick: (Program) -> Unit,
    @Suppress("UNUSED_PARAMETER") tabIndex: Int,
    channelsState: State<CyneRenState>,
) = with(ProgramPagerContent(listState, onProgramClick, channelsState)) { Content(page) }
