/*
 * A shared do-nothing lambda, used as StatusErrorDialog's default button action.
 */
package appstatus

object NoOpCallback : () -> Unit {
    override operator fun invoke() = Unit
}
