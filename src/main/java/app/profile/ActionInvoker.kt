/*
 * Wraps a no-argument lambda so that invoking the object runs it.
 */
package app.profile

class ActionInvoker(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
