/*
 * Builds the cold flow behind CategoryShowsImpl: each collection fetches the category's shows at
 * the stored offset and emits once.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetShowsByCategoryInvoke(
    private val useCase: CategoryShowsImpl,
    private val categoryId: String,
    private val offset: Int
) {
    operator fun invoke(): Flow<Result<CategoryShows>> = flow {
        emit(useCase.contentRepository.getCategoryShows(categoryId, offset))
    }
}
