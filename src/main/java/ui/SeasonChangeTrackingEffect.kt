/*
 * A suspend helper that tracks a season.change event only when isExpanded returns true for the
 * given flag.
 */
package ui

import androidx.compose.runtime.MutableState
import analytics2.Analytics as EventBus

suspend fun SeasonChangeTrackingEffect(scrollFlag: MutableState<Boolean>) {
    if (isExpanded(scrollFlag)) {
        EventBus.get().track(
            SeasonChangeEventBuilder
        )
    }
}
