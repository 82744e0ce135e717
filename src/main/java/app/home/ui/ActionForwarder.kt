/*
 * Wraps a lambda in a Function0 object whose invoke calls it.
 */
package app.home.ui

internal class ActionForwarder(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() = action()
}
