package app.details

import tv.accedo.elevate.domain.model.Action

class FavoriteActionLambda(
    val onAction: (Action) -> Unit,
    val action: Action,
    val isLiked: i0.n1_2<Boolean>,
    val isFavorite: i0.n1_2<Boolean>,
) : () -> Unit { override fun invoke() {
    // onAction runs first; the cast below throws unless action is Action.Favorite.
    onAction(action)
    isLiked.setValue(true)
    isFavorite.setValue((action as Action.Favorite).isFavorite)
} }
