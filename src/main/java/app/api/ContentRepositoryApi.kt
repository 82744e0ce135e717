package app.api

import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** The search of TV shows that the search screen holds (as its `ShowSearchApi`). */
interface ContentRepositoryApi {
    suspend fun searchShows(query: String, offset: Int, language: String): Result<ContentPage<Asset>>
}
