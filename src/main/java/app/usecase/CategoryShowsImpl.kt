/*
 * Invoking the use case returns a flow that loads one category's shows from the given offset.
 */
package app.usecase

import app.domain.GetShowsByCategory
import kotlinx.coroutines.flow.Flow
import repository.ContentRepository

class CategoryShowsImpl(
    val contentRepository: ContentRepository
) : GetShowsByCategory {
    override operator fun invoke(categoryId: String, offset: Int): Flow<Result<CategoryShows>> =
        GetShowsByCategoryInvoke(this, categoryId, offset)()
}
