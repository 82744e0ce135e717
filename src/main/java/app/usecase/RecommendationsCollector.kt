/*
 * Fetches the recommendation page for a content id and optional profile, and emits that one
 * result, failure included, to the collector.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

class RecommendationsCollector(private val useCase: RecommendationsUseCase, private val contentId: String, private val profileId: String?) {
    suspend fun collect(flowCollector: FlowCollector<Result<ContentPage<Asset>>>) {
        val result = useCase.contentRepository.getRecommendations(contentId, profileId)
        flowCollector.emit(result)
    }
}
