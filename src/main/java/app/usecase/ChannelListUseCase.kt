package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Channel
import usecase.ProgramGuideRepository

/** The guide's channels from the catalogue, once per collection. */
class ChannelListUseCase(private val contentRepository: ContentRepository) : ProgramGuideRepository {
    override fun channelsFlow(): Flow<Result<List<Channel>>> = flow { emit(contentRepository.getChannels()) }
}
