package app.domain

import app.usecase.CategoryShows
import kotlinx.coroutines.flow.Flow

/** The shows of a category, a page at a time. */
interface GetShowsByCategory {
    /** The page of the category [categoryId] from its [offset]-th asset. */
    operator fun invoke(categoryId: String, offset: Int): Flow<Result<CategoryShows>>
}
