/*
 * Takes an Int and does nothing with it, for use where a callback is required.
 */
package app.navigation2

object IgnoreIntAction3 : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // noop
    }
}
