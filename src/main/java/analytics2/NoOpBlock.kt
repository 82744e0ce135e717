/*
 * A setup block that changes nothing in the ItemBag it receives.
 */
package analytics2

internal object NoOpBlock: (ItemBag) -> Unit {
    override fun invoke(p1: ItemBag) = Unit
}
