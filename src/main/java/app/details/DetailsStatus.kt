package app.details

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * The actions a details screen offers for the user's sign-in state: none before it is known, and
 * the sign-in action ([Action.NoOp], which the screens map to the login page) while signed out.
 * Signed in, none here: each page offers its own content's (MovieDetailsViewModel's and
 * ShowDetailsViewModel's actionsState).
 */
object DetailsStatus {
    val Initial = ActionsViewState.EMPTY

    operator fun invoke(authState: AuthState): ActionsViewState =
        ActionsViewState(if (authState.isLoggedIn) emptyList() else listOf(Action.NoOp))
}

/** Whether the content of a details page may be played here; [Initial] until told otherwise. */
sealed interface ContentDetails {
    val isAvailable: Boolean

    data object Initial : ContentDetails {
        override val isAvailable = true
    }
}

/** The properties of an analytics event about [asset]: its id and title. */
fun assetProperties(asset: MediaAsset): Map<String, String> =
    mapOf("contentId" to asset.id, "title" to asset.title)
