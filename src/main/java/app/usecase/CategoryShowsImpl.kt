package app.usecase

import app.domain.GetShowsByCategory
import app.repository.ContentRepository

/**
 * contentRepository is public so GetShowsByCategoryInvoke can call it directly.
 */
class CategoryShowsImpl(
    val contentRepository: ContentRepository
) : GetShowsByCategory
