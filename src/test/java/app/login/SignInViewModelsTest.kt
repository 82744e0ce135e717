/*
 * Builds the login view model from the same use cases and sources as the app, backed by the local
 * server. It then tries phone sign-in with the number 12 under +971. The server's refusal must set
 * the error state without marking the number validated. Clearing the error flag afterwards must
 * bring isError back to false.
 */
package app.login

import testing.ServerTest
import androidx.compose.ui.text.input.TextFieldValue
import app.collections.persistent.ContainerHolder
import app.content.AppConfigSource
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitOnMain
import testing.configuredApp
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/** Phone sign-in's error path through the view model as ViewModelFactoriesImpl builds it. */
@RunWith(RobolectricTestRunner::class)
class SignInViewModelsTest : ServerTest() {

    private val app = configuredApp()

    private fun loginViewModel() = LoginViewModel(
        LoginUserImpl(app.provideRepository()), LoginUserSocialMediaImpl(app.provideRepository()),
        ContainerHolder(app.provideSessionManager()), AppConfigSource(app.provideCatalogService()),
    )

    @Test
    fun aRefusedNumberShowsTheErrorAndTheDialogCloses() {
        val login = loginViewModel()
        login.onCountryCodeChange("+971")
        login.onUsernameTextChange(TextFieldValue("12"))
        login.login()
        // login runs asynchronously, so the test runs the main looper until the error shows.
        awaitOnMain { login.uiState.value.isError }
        assertFalse(login.uiState.value.isPhoneNumberValidated)
        // Turning the error flag off is how the error dialog closes; it must also clear isError
        // for the phone error.
        login.updateIsSsoLoginErrorState(false)
        assertFalse(login.uiState.value.isError)
    }
}
