package app.api

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/** A channel, marked when it is a favourite, with the program it airs now. */
interface ProgramDetailsApi {
    /** The channel [channelId] and its program airing now within [startTime]..[endTime] (epoch ms). */
    fun getProgramDetails(
        channelId: String,
        startTime: Long,
        endTime: Long,
        language: String,
    ): Flow<Result<Pair<Channel, Program>>>
}
