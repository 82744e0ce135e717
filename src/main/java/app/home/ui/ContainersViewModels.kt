package app.home.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.container.ui.ContainersViewModel
import app.container.ui.ContainersViewModelFactory
import containers.ContainersEntryPoint
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.cms.Container

/**
 * The [ContainersViewModel] of a page's [containers], made by the hosting activity's factory and
 * kept, per container list, as long as the current view-model store owner.
 */
@Composable
fun containersViewModel(containers: List<Container>): ContainersViewModel {
    val activity = LocalContext.current as Activity
    val factory = remember(activity) {
        EntryPointAccessors.fromActivity(activity, ContainersEntryPoint::class.java).getFactory2()
    }
    return viewModel(key = "containers-${containers.hashCode()}", factory = ContainersViewModelFactory(factory, containers))
}
