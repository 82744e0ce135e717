/*
 * Holds state for the expanded cast screen: the asset from saved state, a progress flow the
 * activity writes, an auth-state flow, and a scope for bookmark jobs.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import bookmark.ProgressState

import app.content.AccountRepositoryImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState

import app.usecase.AssetHolder
import app.usecase.ProgressUpdater

class AlsharCastExpandedViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    assetHolder: AssetHolder,
    val progressUpdater: ProgressUpdater
):ViewModel(){
     /**
      * Set and cancelled by the activity on each pause.
      */
     var progressJob: Job? = null

    /**
     * This is null when the key is absent. The cast throws if the stored value is some other type.
     */
    val asset = savedStateHandle.get<Any>("KEY_ARG_CAST_EXPANDED_ASSET") as Asset?
    val progress = MutableStateFlow(ProgressState())
    /**
     * The cast throws unless the source is an AccountRepositoryImpl. Eager sharing collects from
     * construction and reads LoggedOut until the first emission.
     */
    val castState = (assetHolder.source as AccountRepositoryImpl).authStateFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AuthState.LoggedOut
    )
    /**
     * SupervisorJob keeps one failing child from cancelling the other jobs in this scope.
     */
    val backgroundScope = CoroutineScope(dispatcher + SupervisorJob())

}
