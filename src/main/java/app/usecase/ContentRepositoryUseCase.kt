package app.usecase

import app.api.ContentRepositoryApi
import repository.ContentRepository

/**
 * The class body is empty, so behavior comes from ContentRepositoryApi.
 */
class ContentRepositoryUseCase(private val contentRepository: ContentRepository) :
    ContentRepositoryApi
