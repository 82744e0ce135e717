/*
 * Exposes a category's asset page as a cold flow that fetches anew on each collection.
 */
package app.usecase

import app.api.MoviesByCategoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.ContentPage
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset

class MoviesByCategoryUseCase(val contentRepository: ContentRepository) :
    MoviesByCategoryApi {
    /**
     * The collector reads contentRepository from this instance, hence the public field.
     */
    override operator fun invoke(categoryId: String, offset: Int): Flow<Result<ContentPage<Asset>>> =
        flow { MoviesByCategoryCollector(this@MoviesByCategoryUseCase, categoryId, offset).collect(this) }
}
