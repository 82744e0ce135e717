package app.profile

import androidx.datastore.preferences.core.edit
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import profile.ProfileUiState
import tv.accedo.elevate.feature.profile.ProfileViewModel

/** What the profile screen asks its view model to do. */
sealed interface Intent {
    data class OnToggleDownloadOnlyOnWiFi(val checked: Boolean) : Intent
    data object Logout : Intent
}

/** Stores whether downloads wait for Wi-Fi. */
fun setDownloadOnlyOnWifi(viewModel: ProfileViewModel, enabled: Boolean): suspend CoroutineScope.() -> Unit = {
    viewModel.dataSource.appConfig.dataStore.edit { it[AppConfig.DOWNLOAD_ONLY_ON_WIFI] = enabled }
}

/** Clears the sign-out progress, so the screen starts over. */
fun refreshProfile(viewModel: ProfileViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.uiState.value = ProfileUiState(false, false, false)
}

/** Leaves the profile once the user is signed out. */
suspend fun ProfileScreenEffect(appState: ProfileUiState, onLogoutSuccess: () -> Unit) {
    if (appState.isLoggedOut) onLogoutSuccess()
}
