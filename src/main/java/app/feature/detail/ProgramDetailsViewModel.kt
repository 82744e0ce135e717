package app.feature.detail

import androidx.lifecycle.viewModelScope
import app.content.FavoriteUseCase
import app.details.BaseDetailsViewModel
import app.usecase.ProgramDetailsUseCase
import app.usecase.AssetHolder
import app.usecase.AssetLocalizationImpl
import app.usecase.ServiceHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import di.ConnectivityMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Page, channel, language and time window come per screen through Factory; the rest is injected.
 * Language and the time window only select which program details are fetched.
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

    private val mutableState: MutableStateFlow<ProgramDetailsViewState> =
        MutableStateFlow(ProgramDetailsViewState.EMPTY)

    val uiState: StateFlow<ProgramDetailsViewState> = mutableState.asStateFlow()

    init {
        mutableState.update {
            // Resets the loading and error flags before either flow below emits.
            ProgramDetailsViewState.EMPTY.copy(isLoading = true, isError = false)
        }

        // This flow writes only channel and program, so it never changes the loading or error
        // flags.
        repository.getProgramDetails(channelId, startTime, endTime, language)
            .onEach { details ->
                mutableState.update {
                    it.copy(channel = details.channel, program = details.program)
                }
            }.launchIn(viewModelScope)

        assetLocalization.getLocalizedAsset(channelId, locale).onEach { state ->
            mutableState.update {
                // Loading and error flags follow the localized asset alone.
                it.copy(page = state.page, isLoading = state.isLoading, isError = state.isError)
            }
        }.launchIn(viewModelScope)

        // Reacts once both a channel and a program with an id are loaded, and on every later change
        combine(
            mutableState.map { it.channel }.filter { it.id.isNotEmpty() },
            mutableState.map { it.program }.filter { it.id.isNotEmpty() },
            favorites
        ) { channel, program, favoriteState ->
            mutableState.update {
                // Writing back equal values does not retrigger the two mapped flows, since
                // StateFlow skips a state equal to the current one.
                it.copy(channel = channel, program = program)
            }
        }.launchIn(viewModelScope)

    }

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
