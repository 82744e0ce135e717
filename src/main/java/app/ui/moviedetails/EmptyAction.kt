/*
 * A do-nothing callback, passed where a no-argument click handler is required.
 */
package app.ui.moviedetails

object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }

}
