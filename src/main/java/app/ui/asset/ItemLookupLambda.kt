/*
 * Maps a list index to contentFn applied to that list element.
 */
package app.ui.asset

class ItemLookupLambda(
    val items: List<Any?>,
    val contentFn: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentFn(item)
    }
}
