package app.api

import kotlinx.coroutines.flow.Flow
import paging.ContentPage
import tv.accedo.elevate.domain.model.Asset

/** The assets recommended with an asset. */
interface RecommendationsApi {
    /** The assets recommended with [contentId] for the user [profileId] (null: anyone). */
    fun getRecommendations(contentId: String, profileId: String?): Flow<Result<ContentPage<Asset>>>
}
