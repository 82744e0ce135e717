package recommendation

import app.jump.JumpRecommendations
import app.jump.JumpSearchResults

/**
 * Recommendations and search of the recommendation engine (FenneRex, "Jump"): [userId] is the
 * subscriber, [clientId] the client's language code ("ar" gives Arabic titles, any other English).
 */
interface RecommendationApi {

    /** Titles that match the search [query]. */
    suspend fun search(userId: String?, query: String?, clientId: String?): JumpSearchResults

    /** Titles like the one with id [itemId]. */
    suspend fun getRecommendations(userId: String?, itemId: String?, clientId: String?): JumpRecommendations
}
