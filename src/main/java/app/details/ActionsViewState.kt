/*
 * Holds a list of actions, with EMPTY as a shared instance holding none.
 */
package app.details

import tv.accedo.elevate.domain.model.Action

data class ActionsViewState(
    val actions: List<Action>,
) {
    companion object {
        val EMPTY = ActionsViewState(actions = emptyList())
    }
}
