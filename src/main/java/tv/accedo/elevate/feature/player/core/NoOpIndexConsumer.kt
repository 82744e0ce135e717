/*
 * Accepts an index and ignores it, serving as a default callback.
 */
package tv.accedo.elevate.feature.player.core

internal object NoOpIndexConsumer : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // NoOp
    }
}
