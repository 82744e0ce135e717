/*
 * Comparing two tasks runs execute on both, then calls finish, since compareValues(2, 2) is zero,
 * and reports them equal.
 */
package ordering

abstract class OrderedTask : Comparable<OrderedTask> {
    abstract fun execute()
    abstract fun finish()

    final override fun compareTo(other: OrderedTask): Int {
        execute()
        other.execute()
        val result = compareValues(2, 2)
        if (result == 0) {
            finish()
        }
        return result
    }
}
