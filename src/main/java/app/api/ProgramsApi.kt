package app.api

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Program

/** The program guide of a channel over a time window. */
interface ProgramsApi {
    /** The programs of [channelId] (null: every channel) airing in [from]..[to] (epoch ms). */
    fun programsFlow(channelId: String?, from: Long, to: Long): Flow<Result<List<Program>>>
}
