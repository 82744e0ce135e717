/*
 * Holds the downloads screen state: the show filter id, the listed items, a loading flag and a
 * search query, with EMPTY as a blank starting value.
 */
package downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

data class DownloadsViewState(
    val filteringShowDetailId: String,
    val downloads: List<DownloadItem>,
    val isLoading: Boolean,
    val query: String = ""
) {
    /**
     * The hash combines isLoading, the filter id and the list with a factor of 31; query is not
     * included.
     */
    override fun hashCode(): Int {
        var result = if (isLoading) 1 else 0
        result = result * 31 + filteringShowDetailId.hashCode()
        result = result * 31 + downloads.hashCode()
        return result
    }

    override fun toString(): String =
        "DownloadsViewState(isLoading=$isLoading, filteringShowDetailId=$filteringShowDetailId, downloads=$downloads)"

    companion object {
        val EMPTY = DownloadsViewState("", emptyList(), false)
    }
}
