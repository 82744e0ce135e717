/*
 * Forwards action to onAction first, then sets isLiked to true and copies the Favorite flag into
 * isFavorite.
 */
package app.details

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.Action

class FavoriteActionLambda(
    val onAction: (Action) -> Unit,
    val action: Action,
    val isLiked: MutableState<Boolean>,
    val isFavorite: MutableState<Boolean>,
) : () -> Unit { override fun invoke() {
    onAction(action)
    isLiked.value = true
    // action must be an Action.Favorite, or this cast throws after onAction and isLiked have
    // already run.
    isFavorite.value = (action as Action.Favorite).isFavorite
} }
