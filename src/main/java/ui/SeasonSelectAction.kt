/*
 * A click handler for a season menu item. It passes the season to the callback, sets the dismiss
 * state to false to close the menu, then tracks a season.select event.
 */
package ui

import androidx.compose.runtime.MutableState
import analytics2.Analytics as EventBus

class SeasonSelectAction(
    val onSeasonSelected: (tv.accedo.elevate.domain.model.Season) -> Unit,
    val season: tv.accedo.elevate.domain.model.Season,
    val dismissState: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        onSeasonSelected(season)
        dismissState.value = false
        EventBus.get().track(
            SeasonSelectTracker(season)
        )
    }
}
