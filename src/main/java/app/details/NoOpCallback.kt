/*
 * A shared callback that does nothing, for handlers needing no action.
 */
package app.details

internal val NoOpCallback: () -> Unit = {}
