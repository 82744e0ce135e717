package app.usecase

import app.api.MoviesByCategoryApi
import app.content.ContentRepository

/**
 * contentRepository is public so MoviesByCategoryCollector can call it directly.
 */
class MoviesByCategoryUseCase(val contentRepository: ContentRepository) :
    MoviesByCategoryApi
