/*
 * Holds the program detail screen's state. The defaults mean loading, no error, and a channel and
 * program with empty ids, which actionsState reads as not yet loaded.
 */
package app.feature.detail

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

data class ProgramDetailsViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val channel: Channel = Channel(id = ""),
    val program: Program = Program(id = "")
) {
    companion object {
        val EMPTY = ProgramDetailsViewState()
    }

}
