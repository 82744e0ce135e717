/*
 * Builds the phone-number login screen and its social sign-in buttons in Compose. LoginScreen
 * fills three slots of the base login screen: the login button, the social buttons and the phone
 * field. It adds an overlay while loading. Google sign-in takes two steps: a click runs
 * signInWithGoogle, which gets a pending intent from One Tap and hands it to the launcher
 * registered in SocialSignInButtons. That launcher's callback turns the returned ID token into a
 * Firebase credential for onSocialMediaSignIn. A saveable flag set when One Tap throws an
 * ApiException shows a confirmation dialog. PhoneVerificationScreen wraps the login content in a
 * theme whose colors come from the page.
 */
package app.login

import androidx.compose.foundation.layout.navigationBarsPadding
import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R
import app.utils.debounceClick
import app.components.AppScaffold
import app.common.LoadingOverlay
import app.components.LoginButton
import app.ui.update.ConfirmationDialog
import app.dropdown.LoginScreen as BaseLoginScreen
import app.dropdown.PhoneNumberWithCountryCodeField
import app.theme.AppTheme
import app.theme.toColor

val ScreenPadding = 24.dp

/**
 * Holds no state of its own: everything shown comes from state, and every user change goes out
 * through the callbacks, so the caller owns LoginState.
 */
@Composable
fun LoginScreen(
    state: LoginState,
    onLogin: () -> Unit,
    onSocialMediaSignIn: (AuthCredential) -> Unit,
    updateSsoLoginErrorState: (Boolean) -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit
) {
    // Remembered across recompositions and cancelled when this composable leaves the composition;
    // debounceClick schedules its work on it.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    BaseLoginScreen(
        {
            // When hideLoginButton is true this first slot emits nothing.
            if (!state.hideLoginButton) {
                // Enabled only when the phone text is non-empty, so "" disables it and "5" enables
                // it. The disabled background is set to the primary color. A click clears focus
                // through ClearFocusAction before onLogin runs.
                Button(
                    onClick = debounceClick(coroutineScope, ClearFocusAction(focusManager, onLogin)),
                    modifier = Modifier.align(Alignment.Center),
                    enabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(
                        disabledBackgroundColor = AppTheme.colors.primary.toColor()
                    )
                ) {
                    Text(text = stringResource(R.string.login))
                }
            }
        },
        {
            SocialSignInButtons(onSocialMediaSignIn, updateSsoLoginErrorState)
        },
        {
            // Gets the current field value and the whole state, plus separate callbacks for number
            // and country-code changes.
            PhoneNumberWithCountryCodeField(
                state.userPhoneNumberTextFieldValue,
                onPhoneNumberChanged,
                onSelectedCountryCode,
                state
            )
        }
    )
    // Emitted after the base screen whenever isLoading is true.
    if (state.isLoading) {
        LoadingOverlay()
    }
}

/**
 * The model defaults to viewModel(), scoped to the nearest ViewModelStoreOwner, so callers may
 * pass their own instance instead.
 */
@Composable
fun PhoneVerificationScreen(
    page: Page,
    model: LoginViewModel = viewModel(),
    onPhoneValidated: (String, String, String) -> Unit,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit
) {
    // The palette is the current theme colors combined with page.colorsMap through withColors.
    val colors = AppTheme.colors.withColors(page.colorsMap)
    AppTheme(colors) {
        AppScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { LoginButtonContent(onDismiss) }
        ) {
            // LoginContent gets the model and both success callbacks; onDismiss is wired only to
            // the top bar.
            LoginContent(model, onLoginSuccess, onPhoneValidated)
        }
    }
}

@Composable
fun SocialSignInButtons(
    onSocialMediaSignIn: (AuthCredential) -> Unit,
    updateSsoLoginErrorState: (Boolean) -> Unit,
) {
    // Captured here because both the launcher callback and signInWithGoogle need a Context.
    val context = LocalContext.current
    stringResource(R.string.googleLoginBlocked)
    // rememberSaveable calls BooleanStateFactory once to create the false flag, and the saved
    // value comes back after configuration changes.
    val isLoginBlocked = rememberSaveable(init = BooleanStateFactory)
    // RESULT_OK decodes the credential. RESULT_CANCELED (0) is ignored silently. Any other code,
    // such as RESULT_FIRST_USER (1), raises the SSO error state.
    val googleLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val oneTapClient = Identity.getSignInClient(context)
            try {
                val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
                val idToken = credential.googleIdToken
                // A null ID token ends the flow with no callback and no error state.
                if (idToken != null) {
                    // The second argument is the access token; null builds the Firebase credential
                    // from the ID token alone.
                    val googleCredentials = GoogleAuthProvider.getCredential(idToken, null)
                    onSocialMediaSignIn(googleCredentials)
                }
            } catch (e: ApiException) {
                Timber.tag("googleLauncher").e(e)
            }
        } else if (result.resultCode != Activity.RESULT_CANCELED) {
            updateSsoLoginErrorState(true)
        }
    }
    // Needed because signInWithGoogle is a suspend function and clicks run outside a coroutine.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pads the buttons so they are not drawn under the system navigation bar.
        Column(modifier = Modifier.navigationBarsPadding()) {
            Spacer(Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.loginSocialMedia),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
            Spacer(Modifier.height(16.dp))
            // An ApiException from One Tap sets isLoginBlocked, which opens the dialog below; a
            // successful launch continues in googleLauncher.
            LoginButton(
                icon = R.drawable.ic_logo_google,
                label = R.string.continueWithGoogle,
                backgroundColor = Color.White,
                contentColor = Color.Black,
                onClick = {
                    coroutineScope.launch {
                        signInWithGoogle(context, googleLauncher) {
                            isLoginBlocked.value = true
                        }
                    }
                }
            )
            Spacer(Modifier.height(16.dp))
            // Launched in the same scope and receives the context and both sign-in callbacks.
            LoginButton(
                icon = R.drawable.ic_logo_facebook,
                label = R.string.continueWithFacebook,
                backgroundColor = Color(0xFF3B5998),
                contentColor = Color.White,
                onClick = {
                    coroutineScope.launch {
                        FacebookLoginStarter(context, onSocialMediaSignIn, updateSsoLoginErrorState)
                    }
                }
            )
        }
    }
    // Confirm and dismiss both reset the flag, so either one closes the dialog.
    if (isLoginBlocked.value) {
        ConfirmationDialog(
            R.string.googleLoginBlocked,
            onConfirm = { isLoginBlocked.value = false },
            onDismiss = { isLoginBlocked.value = false }
        )
    }
}

/**
 * Starts the Google One Tap flow; [onApiException] is called when Play services rejects the request.
 */
suspend fun signInWithGoogle(
    context: Context,
    googleLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onApiException: () -> Unit
) {
    // Passed as the server client ID, so the returned ID token's audience is that web client.
    val webClientId = context.getString(R.string.default_web_client_id)
    val oneTapClient: SignInClient = Identity.getSignInClient(context)
    // With setFilterByAuthorizedAccounts(false), One Tap lists every Google account on the device,
    // not only accounts used to sign in before.
    val signUpRequest: BeginSignInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()

    try {
        // await suspends until the Task finishes and rethrows its failure, so rejection lands in
        // the catch below.
        val result = oneTapClient.beginSignIn(signUpRequest).await()
        // The sign-in UI's result comes back to googleLauncher's callback in SocialSignInButtons.
        googleLauncher.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build())
    } catch (e: Exception) {
        Timber.tag("signInWithGoogle").e(e)
        if (e is ApiException) {
            onApiException.invoke()
        }
    }
}
