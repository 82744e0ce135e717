package ui

import androidx.compose.runtime.MutableState

/**
 * Whether the flag in [state] is set: its current value (the season menu's expanded look and the
 * "season.change" event follow it).
 */
fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
