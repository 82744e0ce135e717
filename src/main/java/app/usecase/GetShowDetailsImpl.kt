package app.usecase

import androidx.constraintlayout.widget.i_2
import app.content.LocalAssetRepository
import app.domain.GetShowDetails
import app.repository.AccountRepository2
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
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

        // Emits only after both flows have emitted; each later lock value re-applies locked to the
        // single fetched result.
        return i_2.o(
            detailsFlow
                .combine(
                    (showRepository as LocalAssetRepository).observeWatchedMovie(showId)
                ) { result, isLocked ->
                    result.mapCatching { it.copy(locked = isLocked) }
                }
        )
    }
}
