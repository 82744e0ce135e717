/*
 * Accepts an Int callback argument and discards it without doing anything.
 */
package app.navigation2

object IgnoreIntAction : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // noop
    }
}
