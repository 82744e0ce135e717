/*
 * An Int callback that ignores its argument and has no effect.
 */
package app.navigation2

object IgnoreIntAction2 : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // noop
    }
}
