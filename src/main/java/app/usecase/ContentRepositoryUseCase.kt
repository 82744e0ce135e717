package app.usecase

import app.api.ContentRepositoryApi
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * The search of TV shows: the shows found that are TV shows, not series.
 */
class ContentRepositoryUseCase(private val contentRepository: ContentRepository) :
    ContentRepositoryApi {
    override suspend fun searchShows(query: String, offset: Int, language: String) =
        contentRepository.search(query, offset, language) { it is Show && it.subtype == ShowSubType.TV_SHOW }
}
