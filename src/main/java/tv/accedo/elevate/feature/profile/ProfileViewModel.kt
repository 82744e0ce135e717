/*
 * Provides the profile screen's state and carries out its intents. profileState combines the
 * application configuration, mapped by ProfileMappingFlow, with the data source's preferences flow
 * through ProfileStateCombiner. It is shared lazily in viewModelScope and holds
 * ProfileState.DEFAULT until a first collector arrives. uiState is a separate mutable flow that
 * starts with three false flags. send runs the Wi-Fi download toggle at once and runs logout in a
 * coroutine.
 */
package tv.accedo.elevate.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accedo.control.AccedoControlRepositoryImpl as ConfigRepositoryImpl
import app.content.DeviceContentSource as DataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import profile.ProfileMappingFlow
import app.profile.Intent
import app.profile.LogoutAction
import app.profile.ProfileState
import app.profile.ProfileToggleHandler
import kotlinx.coroutines.launch
import profile.ProfileStateCombiner
import profile.ProfileUiState
import app.usecase.LogoutUserImpl
import app.usecase.RepositoryHolder

class ProfileViewModel(
    val dataSource: DataSource,
    repoHolder: RepositoryHolder,
    val store: LogoutUserImpl,
) : ViewModel() {

    val uiState = MutableStateFlow(ProfileUiState(false, false, false))
    val uiStateFlow = uiState.asStateFlow()

    val profileState: StateFlow<ProfileState>

    init {
        // Throws ClassCastException during construction if the holder's repository is not a
        // ConfigRepositoryImpl.
        val cfg = (repoHolder.repository as ConfigRepositoryImpl).applicationConfigFlow
        // Profile state is derived from the application configuration and the data source's login flow
        profileState = combine(
            ProfileMappingFlow(cfg),
            dataSource.preferencesFlow,
            ProfileStateCombiner(),
        ).stateIn(viewModelScope, SharingStarted.Lazily, ProfileState.DEFAULT)
    }

    /** Runs what the profile screen asks for. */
    fun send(intent: Intent) {
        when (intent) {
            is Intent.OnToggleDownloadOnlyOnWiFi -> ProfileToggleHandler(this)(intent.checked)
            // Launched in viewModelScope, so the logout is cancelled if the ViewModel is cleared
            // before it finishes.
            Intent.Logout -> viewModelScope.launch { LogoutAction(this@ProfileViewModel).run() }
        }
    }
}
