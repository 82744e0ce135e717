package app.usecase

import kotlinx.coroutines.flow.FlowCollector

class ProgramDetailsCollector(private val useCase: ProgramDetailsUseCase, private val programId: String) {
    /**
     * Emits a single result per call, whether it succeeded or failed.
     */
    suspend fun collect(flowCollector: FlowCollector<Result<Any>>) {
        val result = useCase.contentRepository.getProgram(programId)
        flowCollector.emit(result)
    }
}
