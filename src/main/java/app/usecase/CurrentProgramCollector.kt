package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

class CurrentProgramCollector(
    private val useCase: ProgramDetailsUseCase,
    private val channelId: String,
    private val startTime: Long,
    private val endTime: Long,
    private val mediaId: String?
) {
    suspend fun collect(flowCollector: FlowCollector<Result<Program>>) {
        val result = useCase.contentRepository.getPrograms(channelId, startTime, endTime)
            .mapCatching { programs ->
                // A given media id selects the program; otherwise the one airing now, else the
                // window's first (a coming program)
                if (!mediaId.isNullOrEmpty()) {
                    // first throws when nothing matches, and mapCatching turns that into a failed
                    // result instead of an exception.
                    programs.first { it.mediaId == mediaId }

                } else {
                    programs.firstOrNull {
                        // The clock is read for each candidate; the end is exclusive, as in
                        // Program.isLive, so a program ending exactly now no longer matches.
                        val now = System.currentTimeMillis()
                        it.startTime <= now
                                &&
                                now < it.endTime

                    } ?: programs.first()
                }
            }
        flowCollector.emit(result)
    }
}
