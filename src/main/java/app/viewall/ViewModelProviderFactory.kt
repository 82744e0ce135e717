/*
 * Adapts ViewAllViewModel.ViewModelFactory to ViewModelProvider.Factory, passing the stored screen
 * arguments on every create call.
 */
package app.viewall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ViewModelProviderFactory(
    private val factory: ViewAllViewModel.ViewModelFactory,
    private val page: Page,
    private val title: String,
    private val query: String,
    private val viewAllType: String,
    private val containerTemplate: String,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so the result is always a ViewAllViewModel cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(page, title, query, viewAllType, containerTemplate) as T
}
