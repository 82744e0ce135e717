/*
 * Zero-argument click handler that passes its fixed index to onItemClick.
 */
package cyneren

class ItemClickAction(
    val onItemClick: (Int) -> Unit,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        onItemClick(index)
    }
}
