package tv.accedo.elevate.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.ConfigRepositoryImpl
import data.DataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import profile.ProfileMappingFlow
import app.profile.ProfileState
import profile.ProfileStateCombiner
import profile.ProfileUiState
import app.usecase.LogoutUserImpl
import app.usecase.RepositoryHolder

internal class ProfileViewModel(
    private val dataSource: DataSource,
    repoHolder: RepositoryHolder,
    private val store: LogoutUserImpl,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState(false, false, false))
    val uiState = _uiState.asStateFlow()

    /**
     * Lazily starts collecting at the first subscriber and keeps collecting until viewModelScope
     * is cleared; until the first combined value arrives readers see ProfileState.DEFAULT.
     */
    val profileState: StateFlow<ProfileState>

    init {
        // The holder's repository must be a ConfigRepositoryImpl, or this cast throws during
        // construction.
        val cfg = (repoHolder.repository as ConfigRepositoryImpl).applicationConfigFlow
        // Profile state is derived from the application configuration and the data source's login flow
        profileState = combine(
            ProfileMappingFlow(cfg),
            dataSource.loginFlow,
            ProfileStateCombiner(null),
        ).stateIn(viewModelScope, SharingStarted.Lazily, ProfileState.DEFAULT)
    }
}
