/*
 * Holds the show details screen state as one immutable value; its defaults mean the screen is
 * loading, has no error, and has an empty page and a show and season with empty ids.
 */
package ui

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

data class ShowDetailViewState(
    val page: Page = Page.EMPTY,

    val isLoading: Boolean = true,
    val isError: Boolean = false,

    val show: Show = Show(id = ""),
    val selectedSeason: Season = Season(id = ""),
    val latestWatchedEpisode: Episode? = null,

    val isDownloadOverMobileDataDialogVisible: Boolean = false
) {
    companion object {
        val empty = ShowDetailViewState()
    }
}
