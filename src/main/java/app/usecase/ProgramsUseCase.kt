package app.usecase

import app.api.ProgramsApi
import app.content.ContentRepository

/**
 * contentRepository is public so ProgramsCollector can query it directly.
 */
class ProgramsUseCase(val contentRepository: ContentRepository) :
    ProgramsApi
