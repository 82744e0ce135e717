package app.usecase

import app.content.LocalAssetRepository
import app.domain.GetShowDetails
import app.repository.AccountRepository2
import repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show

class GetShowDetailsImpl(
    showRepository: LocalAssetRepository,
    private val contentRepository: ContentRepository
) : GetShowDetails {

    /**
     * Held as AccountRepository2; getShowDetails casts it back to LocalAssetRepository before
     * observing.
     */
    private val showRepository: AccountRepository2 = showRepository

    override fun getShowDetails(showId: String): Flow<Result<Show>> {
        val detailsFlow: Flow<Result<Show>> = flow {
            emit(contentRepository.getShow(showId))
        }

        // Emits once both flows have emitted (the favourite state comes at once from the device);
        // each later favourite value re-applies isFavorite to the single fetched result.
        return (
            detailsFlow
                .combine(
                    (showRepository as LocalAssetRepository).observeFavoriteMovie(showId)
                ) { result, isFavorite ->
                    result.mapCatching { it.copy(isFavorite = isFavorite) }
                }
        ).distinctUntilChanged()
    }
}
