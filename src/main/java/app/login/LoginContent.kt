/*
 * Connects LoginViewModel to LoginScreen: state flows down, user actions go back to view model
 * methods, and effects keyed on state flags submit the phone number, show an error dialog or
 * report success.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import app.ui.update.ErrorDialog
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

@Composable
fun LoginContent(
    viewModel: LoginViewModel,
    onSuccess: () -> Unit,
    onSubmit: (String, String, String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()

    LoginScreen(
        state = uiState,
        onLogin = viewModel::login,
        onSocialMediaSignIn = viewModel::onSocialMediaSignIn,
        updateSsoLoginErrorState = viewModel::updateIsSsoLoginErrorState,
        onPhoneNumberChanged = viewModel::onUsernameTextChange,
        onSelectedCountryCode = viewModel::onCountryCodeChange,
    )

    // Runs on first composition and again on each change of isPhoneNumberValidated; the view
    // model's extension decides whether onSubmit is called.
    LaunchedEffect(uiState.isPhoneNumberValidated) {
        with(viewModel) { uiState.handlePhoneValidation(onSubmit) }
    }

    // Both error flags share one dialog, and dismissing it passes false to
    // updateIsSsoLoginErrorState.
    if (uiState.isError || uiState.isSsoLoginError) {
        ErrorDialog(
            titleId = R.string.loginErrorTitle,
            descriptionId = R.string.loginErrorDescription,
            onDismiss = {
                viewModel.updateIsSsoLoginErrorState(false)
            },
        )
    }

    // Keyed on isLoggedIn, so onSuccess fires each time the flag becomes true, and at first
    // composition if it is already true.
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn == true) {
            onSuccess()
        }
    }
}
