/*
 * Holds the screen state for one page. On creation it feeds the user credentials flow through
 * FavoriteAssetIdFlow and FavoriteAssetsFlatMapLatest into MyContentStateFlow, collected in
 * viewModelScope, which writes each new state into uiState.
 */
package app.mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.FavoriteAssetIdFlow
import app.content.FavoriteAssetsFlatMapLatest
import app.content.LocalAssetRepository
import app.usecase.ServiceHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModel(
    val page: Page,
    serviceHolder: ServiceHolder,
) :
    ViewModel() {
    /**
     * Mutable and public because MyContentStateFlow writes into it; it holds EMPTY until the first
     * upstream list arrives.
     */
    val uiState: MutableStateFlow<MyContentState> = MutableStateFlow(MyContentState.EMPTY)

    val state: StateFlow<MyContentState> =
        uiState.asStateFlow()

    init {
        // Requires a LocalAssetRepository; any other service type makes this cast throw during
        // construction.
        val service = (serviceHolder.service as LocalAssetRepository)

        val userCredentialsFlow = service.localUserAuthDataSource.getUserCredentialsFlow()
        // flatMapLatest cancels the lookup for an earlier emission once a newer one arrives.
        val flow = FavoriteAssetIdFlow(userCredentialsFlow)
            .flatMapLatest(FavoriteAssetsFlatMapLatest(service))

        MyContentStateFlow(upstream = flow, viewModel = this).launchIn(viewModelScope)
    }


    interface MyContentViewModelFactory {
        fun create(page: Page): MyContentViewModel
    }
}
