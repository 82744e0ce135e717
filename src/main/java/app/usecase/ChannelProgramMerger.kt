/*
 * Pairs a fetched channel, its favourite flag set from enabled, with its program.
 */
package app.usecase

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

class ChannelProgramMerger {
    fun merge(channelResult: Result<Channel>, programResult: Result<Program>, enabled: Boolean): Result<Pair<Channel, Program>> {

        return channelResult.mapCatching { channel ->
            val program = programResult.getOrThrow()
            channel.copy(
                isFavorite = enabled
            ) to program
        }
    }
}
