/*
 * Fetches programs for the channel, possibly null, between from and to, and emits that one result,
 * failure included.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

class ProgramsCollector(private val useCase: ProgramsUseCase, private val channelId: String?, private val from: Long, private val to: Long) {
    suspend fun collect(flowCollector: FlowCollector<Result<List<Program>>>) {
        val result = useCase.contentRepository.getPrograms(channelId, from, to)
        flowCollector.emit(result)
    }
}
