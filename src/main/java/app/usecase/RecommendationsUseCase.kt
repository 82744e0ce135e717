/*
 * Offers a content item's recommendations as a cold flow that fetches only when collected, anew
 * each time.
 */
package app.usecase

import app.api.RecommendationsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset

class RecommendationsUseCase(val contentRepository: ContentRepository) :
    RecommendationsApi {
    /**
     * The collector reaches contentRepository through this instance.
     */
    override fun getRecommendations(contentId: String, profileId: String?): Flow<Result<ContentPage<Asset>>> =
        flow { RecommendationsCollector(this@RecommendationsUseCase, contentId, profileId).collect(this) }
}
