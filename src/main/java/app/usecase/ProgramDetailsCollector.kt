/*
 * Fetches one program by id and emits the repository's result, success or failure, as a single
 * value.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

class ProgramDetailsCollector(private val useCase: ProgramDetailsUseCase, private val programId: String) {
    suspend fun collect(flowCollector: FlowCollector<Result<Program>>) {
        val result = useCase.contentRepository.getProgram(programId)
        flowCollector.emit(result)
    }
}
