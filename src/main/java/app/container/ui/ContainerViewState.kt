package app.container.ui

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * The state of one row of content: its [container], the [items] loaded so far, whether a page is
 * loading or failed, the last page loaded ([pageNumber]) and whether another follows ([nextPage]).
 * Search results use it too, paged by item [offset] while [hasMore]; [page] is the tab's page.
 */
data class ContainerViewState(
    val container: Container = Container("", Container.Template.Grid(Container.ItemType.Portrait)),
    val template: Container.Template = container.template,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val pageNumber: Int = 0,
    val nextPage: Boolean = false,
    val offset: Int = 0,
    val hasMore: Boolean = false,
    val page: Int = 0,
) {
    /** Loaded, and nothing to show. */
    val isEmpty: Boolean get() = !isLoading && items.isEmpty()

    /** "See all" is offered for a container that has a view-all page, once it has items. */
    val seeAllVisible: Boolean get() = container.isViewAll && items.isNotEmpty()

    /** The number of the page that follows the last one loaded. */
    val total: Int get() = pageNumber + 1

    companion object {
        /** Before anything was asked for. */
        val INITIAL = ContainerViewState(isLoading = false)

        /** Asked for, and nothing came. */
        val EMPTY = ContainerViewState(isLoading = false)
    }
}

/**
 * The state of a page of containers: [isLoading] is true while the page shows no hero on top (the
 * screen then pads for the status bar), [hasError] when every container failed, [isEmpty] when
 * every container came back empty.
 */
data class ContainersUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val isEmpty: Boolean = false,
)
