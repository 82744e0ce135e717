/*
 * Adapts ContainersViewModel.Factory to ViewModelProvider.Factory, returning a view model for the
 * fixed containers list whatever class is requested, through an unchecked cast.
 */
package app.container.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Container

class ContainersViewModelFactory(
    private val factory: ContainersViewModel.Factory,
    private val containers: List<Container>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(containers) as T
    }
}
