package paging

/**
 * One page of a paged list: its [items], where the next page starts ([offset]: the next page's
 * number for lists paged by number, the count of items so far for lists paged by item), and
 * whether more pages follow ([hasMorePage]).
 */
data class ContentPage<out T>(
    val items: List<T>,
    val offset: Int = 0,
    val hasMorePage: Boolean = false,
)
