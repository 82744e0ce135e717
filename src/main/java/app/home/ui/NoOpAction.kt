/*
 * A singleton Function0 that does nothing, used as the default login callback.
 */
package app.home.ui

internal object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
