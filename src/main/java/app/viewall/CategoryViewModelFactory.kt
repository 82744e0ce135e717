/*
 * Adapts CategoryViewModel.Factory to ViewModelProvider.Factory. It holds the screen's arguments,
 * turns the category type string into a Category.Type and delegates creation. The requested model
 * class is not consulted, so the final cast expects the caller to ask for CategoryViewModel.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModelFactory(private val factory: CategoryViewModel.Factory,
                               private val page: Page,
                               private val categoryTitle: String,
                               private val categoryId: String,
                               private val categoryType: String,) :  ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A type that names no Category.Type constant (a deep link without one) lists movies.
        val uiCategoryType = Category.Type.entries.firstOrNull { it.name == categoryType } ?: Category.Type.MOVIE
        return factory.create(page,
            categoryTitle = categoryTitle,
            categoryId = categoryId,
            categoryType = uiCategoryType
        ) as T
    }
}
