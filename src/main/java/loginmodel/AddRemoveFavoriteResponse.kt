package loginmodel

import kotlinx.serialization.Serializable

/**
 * The favourites service's answer to adding or removing one favourite: a JSON object whose
 * content the app does not read (unknown keys are ignored), so any object decodes.
 */
@Serializable
class AddRemoveFavoriteResponse
