/*
 * Looks up an item by index and returns it passed through mapper.
 */
package downloads

class ListItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
