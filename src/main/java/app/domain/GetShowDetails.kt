package app.domain

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/** A show with its seasons and episodes, and whether it is a favourite, as that changes. */
interface GetShowDetails {
    fun getShowDetails(showId: String): Flow<Result<Show>>
}
