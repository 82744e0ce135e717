package app.api

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** The movies of a category, a page at a time. */
interface MoviesByCategoryApi {
    /** The page of the category [categoryId] from its [offset]-th asset. */
    operator fun invoke(categoryId: String, offset: Int): Flow<Result<ContentPage<Asset>>>
}
