/*
 * A shared callback that does nothing, used as a default action.
 */
package tv.accedo.elevate.feature.player.core

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // NoOp
    }
}
