/*
 * Lets ViewModelProvider build a MyContentViewModel for a fixed page through the injected factory.
 */
package app.mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModelProviderFactory(
    private val factory: MyContentViewModel.MyContentViewModelFactory,
    private val page: Page,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted; the page-bound view model is always returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(page) as T
}
