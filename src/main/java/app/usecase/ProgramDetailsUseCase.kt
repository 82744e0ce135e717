package app.usecase

import app.api.ProgramDetailsApi
import app.content.AccountRepository
import app.content.ContentRepository

/**
 * contentRepository is public because ProgramDetailsCollector and CurrentProgramCollector read it.
 */
class ProgramDetailsUseCase(
    private val accountService: AccountRepository,
    val contentRepository: ContentRepository,
) : ProgramDetailsApi
