package app.usecase

import app.api.ProgramDetailsApi
import app.repository.AccountRepository2 as AccountRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * contentRepository is public because ProgramDetailsCollector and CurrentProgramCollector read it.
 */
class ProgramDetailsUseCase(
    private val accountService: AccountRepository,
    val contentRepository: ContentRepository,
) : ProgramDetailsApi {

    /**
     * The channel, marked as a favourite or not, with its program airing now in the window; each
     * change of the favourite mark emits again. The guide answers in the app's language, which is
     * the [language] the screens pass.
     */
    override fun getProgramDetails(
        channelId: String,
        startTime: Long,
        endTime: Long,
        language: String,
    ): Flow<Result<Pair<Channel, Program>>> = combine(
        flow { emit(contentRepository.getChannels().mapCatching { channels -> channels.first { it.id == channelId } }) },
        flow { CurrentProgramCollector(this@ProgramDetailsUseCase, channelId, startTime, endTime, null).collect(this) },
        accountService.observeFavoriteMovie(channelId),
    ) { channel, program, favorite -> ChannelProgramMerger().merge(channel, program, favorite) }
}
