/*
 * When invoked, it passes the stored action to onAction, nothing more.
 */
package app.details

import tv.accedo.elevate.domain.model.Action

class ActionDispatchLambda(
    val onAction: (Action) -> Unit,
    val action: Action,
) : () -> Unit { override fun invoke() {
    onAction.invoke(action)
} }
