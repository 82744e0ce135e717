/*
 * Drives a program detail screen from a channel id and a start and end time. Creation marks the
 * state as loading, then collects the program details into mutableState, which the screen reads
 * through uiState. A second collection follows the locale code taken from the preferences flow and
 * passes each localized asset for the channel, with this view model, to ProgramDetailsPageUpdater.
 * actionsState then combines the loaded channel and program with the base class status to choose
 * the buttons.
 */
package app.feature.detail

import androidx.lifecycle.viewModelScope
import app.content.DeviceContentSource as FavoriteUseCase
import app.details.ActionsViewState
import app.details.BaseDetailsViewModel
import app.details.LocaleCodeFlow
import app.usecase.ProgramDetailsUseCase
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import app.usecase.ServiceHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import connectivity.ConnectivityMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Page

/**
 * language, startTime and endTime are read only while init runs and are not kept as properties.
 */
class ProgramDetailsViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted val channelId: String,
    @Assisted language: String,
    @Assisted startTime: Long,
    @Assisted endTime: Long,
    private val connectivityManager: ConnectivityMonitor,
    favoriteUseCase: FavoriteUseCase,
    serviceHolder: ServiceHolder,
    assetHolder: AssetHolder,
    assetLocalization: AssetLocalizationImpl,
    private val repository: ProgramDetailsUseCase,
) : BaseDetailsViewModel(
    favoriteUseCase,
    channelId,
    serviceHolder,
    assetHolder
) {

    /**
     * Internal rather than private, so code in the same module can write it; every write here goes
     * through update with copy.
     */
    internal val mutableState: MutableStateFlow<ProgramDetailsViewState> =
        MutableStateFlow(ProgramDetailsViewState.EMPTY)

    val uiState: StateFlow<ProgramDetailsViewState> = mutableState.asStateFlow()

    init {
        // Set before either flow is launched, so the screen starts loading with no error until the
        // first details value arrives.
        mutableState.update {
            ProgramDetailsViewState.EMPTY.copy(isLoading = true, isError = false)
        }

        // This flow writes the channel and its program, or the error, and ends the loading.
        repository.getProgramDetails(channelId, startTime, endTime, language)
            .onEach { details ->
                mutableState.update {
                    // The first branch destructures the success value into channel and program;
                    // the second ignores the failure. Both clear isLoading, and on failure the
                    // earlier channel and program stay as they were.
                    details.fold({ (channel, program) -> it.copy(channel = channel, program = program, isLoading = false) }, { _ -> it.copy(isLoading = false, isError = true) })
                }
            }.launchIn(viewModelScope)

        // flatMapLatest drops the localized-asset flow for the old locale when the code changes,
        // so only the newest locale reaches the updater; both collections end with viewModelScope.
        LocaleCodeFlow(favoriteUseCase.preferencesFlow).flatMapLatest { assetLocalization.getLocalizedAsset(channelId, it) }.onEach { state ->
            ProgramDetailsPageUpdater(state, this).update()
        }.launchIn(viewModelScope)

    }

    /**
     * The page's buttons: the sign-in action while signed out; once signed in, reacting once both a
     * channel and a program with an id are loaded and on every later change, Play and Favorite.
     */
    val actionsState: StateFlow<ActionsViewState> = combine(
            mutableState.map { it.channel },
            mutableState.map { it.program },
            status,
        ) { channel, program, status ->
            if (Action.NoOp in status.actions || channel.id.isEmpty() || program.id.isEmpty()) status
            // Play is offered only for live programs and comes before Favorite, which carries
            // the channel's favourite flag.
            else ActionsViewState(listOfNotNull(Action.Play(program, isEnabled = true).takeIf { program.isLive }, Action.Favorite(channel, channel.isFavorite)))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ActionsViewState.EMPTY)

    /**
     * Dagger generates the implementation; callers give the per-screen values, and the remaining
     * constructor parameters come from the graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            page: Page,
            channelId: String,
            language: String,
            startTime: Long,
            endTime: Long
        ): ProgramDetailsViewModel
    }

}
