package app.usecase

import app.api.RecommendationsApi
import app.content.ContentRepository

/**
 * contentRepository is public because RecommendationsCollector calls it directly.
 */
class RecommendationsUseCase(val contentRepository: ContentRepository) :
    RecommendationsApi
