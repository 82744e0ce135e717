/*
 * Loads a category's assets page by page and publishes them as a CategoryDataState flow. Each
 * fetch marks the state as loading and picks the show source for SHOW categories and the movie
 * source otherwise. It then folds every emitted result into the state. Failures clear loading and
 * set the error flag. Successes append the page's items and take its offset and more-pages flag.
 * The first page is requested from 0 on creation.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.CategoryShowsImpl
import app.usecase.MoviesByCategoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModel(val page: Page,
                        categoryTitle: String,
                        val categoryId: String,
                        val categoryType: Category.Type,
                        val categoryRepository: MoviesByCategoryUseCase,
                        val showRepository: CategoryShowsImpl,
) : ViewModel() {
    /**
     * Starts as loading so the screen shows placeholders instead of the empty message before the
     * first page arrives.
     */
    val state = MutableStateFlow(CategoryDataState(
        isLoading =  true,
        title = categoryTitle,
    ))
    val stateFlow = state.asStateFlow()
    init {
        // fetchItems launches its own coroutine, so this outer launch finishes at once.
        viewModelScope.launch {
            fetchItems(0)
        }
    }
    /**
     * Each call starts an independent collection at onItemCount; callers such as LoadMoreAction
     * skip calling while a load is running.
     */
    fun fetchItems(onItemCount: Int) {
        viewModelScope.launch {
            state.update { s ->
                s.copy(
                    isLoading = true,
                )
            }
            val itemFlow =
                if (categoryType == Category.Type.SHOW)
                    showRepository(categoryId, onItemCount)
                else categoryRepository(categoryId, onItemCount)
            itemFlow.collect { result ->
                if (result.isFailure) {
                    state.update { s ->
                        s.copy(isLoading = false, isError = true)
                    }
                } else {
                    // Cannot throw here because failures took the branch above; for example, 20
                    // held items plus a 20-item page give 40 items, with the offset set to
                    // whatever the page reports.
                    val moviesPage = result.getOrThrow()
                    // Pages are appended to the current items; an empty page ends the paging.
                    state.update { s ->
                        s.copy(isLoading = false,
                            items = s.items + moviesPage.items,
                            isError = false,
                            offset = moviesPage.offset,
                            hasMorePage = moviesPage.hasMorePage,
                        )
                    }
                }
            }
        }
    }

    /**
     * Takes the per-screen arguments; the two data sources come from whatever implements it.
     */
    interface Factory {
        fun create(page: Page,
                   categoryTitle: String,
                   categoryId: String,
                   categoryType: Category.Type
        ): CategoryViewModel
    }

    /** The factory under the name the activity's graph builds it. */
    interface CategoryViewModelFactory : Factory
}
