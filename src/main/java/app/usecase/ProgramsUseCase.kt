/*
 * Serves programs in a time window as a cold flow; each collection runs a fresh collector, making
 * one repository call.
 */
package app.usecase

import app.api.ProgramsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.ContentRepository
import tv.accedo.elevate.domain.model.Program

class ProgramsUseCase(val contentRepository: ContentRepository) :
    ProgramsApi {
    override fun programsFlow(channelId: String?, from: Long, to: Long): Flow<Result<List<Program>>> =
        flow { ProgramsCollector(this@ProgramsUseCase, channelId, from, to).collect(this) }
}
