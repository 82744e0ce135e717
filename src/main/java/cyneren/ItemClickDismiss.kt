/*
 * Reports the chosen index to onItemClick, then calls onDismiss, in that order.
 */
package cyneren

class ItemClickDismiss(
    val onItemClick: (Int) -> Unit,
    val onDismiss: () -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onItemClick(index)
        onDismiss()
    }
}
