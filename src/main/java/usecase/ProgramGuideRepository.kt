package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel

/** The channels of the TV guide. */
interface ProgramGuideRepository {
    fun channelsFlow(): Flow<Result<List<Channel>>>
}
