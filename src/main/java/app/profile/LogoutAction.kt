/*
 * Runs a logout for the profile view model: it sets loading on the UI state, calls the store's
 * logoutUser, and then clears loading and sets either the logged-out flag or the error flag.
 */
package app.profile

import app.usecase.LogoutUserImpl
import kotlinx.coroutines.flow.updateAndGet
import tv.accedo.elevate.feature.profile.ProfileViewModel

class LogoutAction(
    private val viewModel: ProfileViewModel
){
    suspend fun run() {
        viewModel.uiState.updateAndGet { it.copy(isLoading = true) }

        (viewModel.store as LogoutUserImpl).logoutUser()
            .fold(
                onSuccess = {
                    viewModel.uiState.updateAndGet { it.copy(isLoading = false, isLoggedOut = true) }
                },
                onFailure = {
                    viewModel.uiState.updateAndGet { it.copy(isLoading = false, error = true) }
                }
            )
    }
}
