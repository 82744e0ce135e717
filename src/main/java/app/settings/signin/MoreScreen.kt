/*
 * Draws the app's More area: a title, one row per navigation item, a login or logout row and, when
 * signed in, a delete-account link, and drives sign-out, account deletion and social sign-in
 * through MoreSettingsViewModel. Taps set saveable flags that open confirmation dialogs, and
 * confirming one calls the model. The model's result fields in uiState are copied into local
 * dialog flags by an effect, and confirming a result dialog clears both the local flag and the
 * model's field through mutableState. A uiEffect of FacebookLogin or GoogleLogin starts that
 * provider's flow. The Google flow gets a pending intent from One Tap, runs it through a launcher,
 * and passes the returned ID token to model.signInWithCredential.
 */
package app.settings.signin

import android.app.Activity
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.facebook.CallbackManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider

import app.ui.update.ConfirmationDialog
import app.ui.theme.drawableFromIdentifier as menuIconPainter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.common.LoadingOverlay as LoadingIndicator
import app.login.FacebookLoginCallback
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import app.navigation.menu.NavItem as NavMenuItem
import theme.LocalAppColors
import theme.emphasized
import timber.log.Timber

import tv.accedo.elevate.domain.model.AuthState
import tv.app1001.android.R

/**
 * Draws the title and one 52 dp row per item, without the login, logout or delete-account parts
 * that SettingsScreen adds; the list is read by calling moreNavMenus when the inner Column
 * composes.
 */
@Composable
fun MoreMenu(
    moreNavMenus: () -> List<NavMenuItem>,
    onNavItemClick: (NavMenuItem) -> Unit
) {
    Column {
        Spacer(Modifier.height(36.dp))
        Text(
            text = stringResource(R.string.more),
            color = emphasized(LocalAppColors.current.label),
            fontSize = 24.sp,
            modifier = Modifier.padding(horizontal = 42.dp).statusBarsPadding(),
            fontWeight = FontWeight.Thin,
            style = MaterialTheme.typography.h1
        )

        Spacer(modifier = Modifier.Companion.height(16.dp))

        Column {
            // The lambda is called on each recomposition of this Column, so the rows follow
            // whatever list it returns then; an empty list draws only the title.
            moreNavMenus().forEach { item ->
                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .clickable {
                            onNavItemClick(item)
                        }
                        .height(52.dp),
                    verticalAlignment = Alignment.Companion.CenterVertically
                ) {

                    // menuIconPainter can yield null, and the elvis branch then puts a 35 dp
                    // Spacer in the icon's place so every title starts at the same x position.
                    val icon = menuIconPainter(item.icon)
                    icon?.let {
                        // size followed by padding leaves a 27 dp drawing area (35 minus 2 × 4)
                        // centred in a 35 dp slot.
                        Image(
                            painter = it,
                            contentDescription = item.title,
                            modifier = Modifier.Companion
                                .size(35.dp)
                                .padding(4.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(LocalAppColors.current.label)
                        )
                    } ?: Spacer(modifier = Modifier.Companion.size(35.dp))

                    Spacer(modifier = Modifier.Companion.width(7.dp))
                    Text(
                        text = item.title,
                        color = LocalAppColors.current.secondary,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * The caller supplies authState and the menu list, and the model comes from Hilt by default;
 * authState decides which rows and dialogs appear, while uiState drives the loading overlay,
 * result dialogs and provider sign-in effects.
 */
@Composable
fun SettingsScreen(
    model: MoreSettingsViewModel = hiltViewModel(),
    moreNavMenus: List<NavMenuItem>,
    onNavItemClick: (NavMenuItem) -> Unit,
    authState: AuthState,
    onLoginClick: () -> Unit,
    onLogoutSuccess: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState recomposes the screen on each emission of the model's uiState, and the
    // LaunchedEffects below are keyed on it or its fields.
    val uiState by model.uiState.collectAsState()

    // rememberSaveable keeps each dialog flag across configuration changes, so an open dialog is
    // shown again after a rotation.
    var showLogout                by rememberSaveable { mutableStateOf(false) }
    var showDeleteProfileDialog   by rememberSaveable { mutableStateOf(false) }
    var showNotExists             by rememberSaveable { mutableStateOf(false) }
    var showAccountNoLongerValid  by rememberSaveable { mutableStateOf(false) }
    var showAccountDeletedMessage by rememberSaveable { mutableStateOf(false) }
    var showDeleteErrorMessage    by rememberSaveable { mutableStateOf(false) }

    // Registered during composition so it already exists when a GoogleLogin effect arrives;
    // signInWithGoogle launches it with the One Tap intent, and this callback receives the
    // outcome.
    val signInLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled, so a cancelled picker ends the sign-in without any
            // message.
            val signInClient = Identity.getSignInClient(context)
            try {
                // getSignInCredentialFromIntent throws ApiException when the returned intent
                // carries no usable credential; that is logged and nothing reaches the model.
                val credential = signInClient.getSignInCredentialFromIntent(result.data)
                // A credential without an ID token is ignored; a token is wrapped as a Firebase
                // Google credential with no access token and passed to the model.
                credential.googleIdToken?.let { token ->
                    model.signInWithCredential(GoogleAuthProvider.getCredential(token, null))
                }
            } catch (e: ApiException) {
                Timber.tag("signInLauncher").e(e)
            }
        }
    }

    // The 80 dp bottom padding places the bottom-centred delete link 80 dp above the screen's
    // lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 80.dp)
    ) {

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            Spacer(Modifier.height(36.dp))
            Text(
                text = stringResource(R.string.more),
                color = emphasized(LocalAppColors.current.label),
                fontSize = 24.sp,
                modifier = Modifier.padding(horizontal = 42.dp).statusBarsPadding(),
                fontWeight = FontWeight.Thin,
                style = MaterialTheme.typography.h1
            )

            Spacer(modifier = Modifier.Companion.height(16.dp))

            Column(modifier = Modifier.padding(horizontal = getHeaderSpacing())) {

                moreNavMenus.forEach { item ->
                    Row(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .clickable {
                                onNavItemClick(item)
                            }
                            .height(52.dp),
                        verticalAlignment = Alignment.Companion.CenterVertically
                    ) {

                        // The same null fallback as in MoreMenu applies, but here the icon fills
                        // the whole 35 dp slot with no inner padding.
                        val icon = menuIconPainter(item.icon)
                        icon?.let {
                            Image(
                                painter = it,
                                contentDescription = item.title,
                                modifier = Modifier.Companion
                                    .height(35.dp)
                                    .width(35.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(LocalAppColors.current.label)
                            )
                        } ?: Spacer(
                            modifier = Modifier.Companion
                                .height(35.dp)
                                .width(35.dp)
                        )

                        Spacer(modifier = Modifier.Companion.width(7.dp))
                        Text(
                            text = item.title,
                            color = LocalAppColors.current.secondary,
                            fontSize = 18.sp
                        )
                    }
                }

                Spacer(Modifier.height(64.dp))

                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .clickable {
                            // The same row acts as logout or login: when signed in it only opens
                            // the confirmation dialog, and when signed out it hands off to the
                            // caller through onLoginClick.
                            if (authState.isLoggedIn) {
                                showLogout = true
                            } else {
                                onLoginClick()
                            }
                        }
                        .height(52.dp)
                        .padding(start = 42.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.login_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .height(18.dp)
                            .width(18.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(LocalAppColors.current.primary)
                    )
                    Spacer(modifier = Modifier.Companion.width(11.dp))
                    // The label follows the same authState.isLoggedIn test as the click handler,
                    // so the text always matches the action.
                    Text(
                        text = stringResource(
                            id = if (authState.isLoggedIn) R.string.logout else R.string.login
                        ),
                        color = LocalAppColors.current.primary,
                        fontSize = 18.sp
                    )
                }
            }
        }

        // The delete link is drawn only while signed in, and tapping it only opens the
        // confirmation.
        if (authState.isLoggedIn) {
            Row(
                modifier = Modifier.Companion
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Companion.BottomCenter)
                    .clickable {
                        showDeleteProfileDialog = true
                    },
                horizontalArrangement = Arrangement.Center
            ) {

                Text(
                    text = stringResource(id = R.string.deleteAccount),
                    modifier = Modifier.padding(12.dp),
                    color = LocalAppColors.current.error,
                    fontSize = 14.sp
                )
            }
        }
    }

    if (showLogout) {
        // signOut runs only after the user confirms, and leaving the screen happens later in the
        // LaunchedEffect on isLoggedOut, not here.
        ConfirmationDialog(
            titleRes = R.string.detailedLogoutQuestion,
            dismissTextRes = R.string.cancel,
            confirmTextRes = R.string.logout,
            onDismiss = { showLogout = false },
            onConfirm = {
                showLogout = false
                model.signOut()
            }
        )
    }

    if (showDeleteProfileDialog) {
        // The outcome of deleteAccount comes back through isAccountDeleted or isDeleteAccountError
        // in uiState, which the uiState effect turns into the dialogs below.
        ConfirmationDialog(
            titleRes = R.string.deleteProfileDescription,
            dismissTextRes = R.string.cancel,
            onDismiss = {
                showDeleteProfileDialog = false
            },
            onConfirm = {
                showDeleteProfileDialog = false
                model.deleteAccount()
            }
        )
    }

    if (showNotExists) {
        // Because onDismiss is empty, only the button closes this dialog; clearing the model's
        // isAccountNotExists as well stops the next uiState pass from setting the flag again.
        ConfirmationDialog(
            titleRes = R.string.accountNotExistsErrorDescription,
            singleButton = true,
            onDismiss = {},
            onConfirm = { showNotExists = false; model.mutableState.update { it.copy(isAccountNotExists = false) } }
        )
    }

    if (showAccountNoLongerValid) {
        // Confirming clears both flags and then calls onLogoutSuccess, so the caller leaves the
        // screen only after the user has read the message.
        ConfirmationDialog(
            titleRes = R.string.accountNoLongerValid,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                showAccountNoLongerValid = false
                model.mutableState.update { it.copy(isAccountNoLongerValid = false) }
                onLogoutSuccess()
            }
        )
    }

    if (showAccountDeletedMessage) {
        // This uses the same order as the dialog above: the local flag, then the model field, then
        // onLogoutSuccess, so that isAccountDeleted cannot reopen the dialog.
        ConfirmationDialog(
            titleRes = R.string.accountSuccessfullyDeleted,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                showAccountDeletedMessage = false
                model.mutableState.update { it.copy(isAccountDeleted = false) }
                onLogoutSuccess()
            }
        )
    }

    // A failed delete ends with onLogoutSuccess once the user confirms, only if it signed the user out.
    if (showDeleteErrorMessage) {
        // authState here is the value captured by the composition that built this lambda.
        ConfirmationDialog(
            titleRes = R.string.errorDeletingAccount,
            singleButton = true,
            onDismiss = {},
            onConfirm = {
                showDeleteErrorMessage = false
                model.mutableState.update { it.copy(isDeleteAccountError = false) }
                if (!authState.isLoggedIn) onLogoutSuccess()
            }
        )
    }

    // The overlay is shown while the model reports isLoading, and it is emitted after the Box so
    // it is layered above the screen content.
    if (uiState.isLoading) {
        LoadingIndicator()
    }

    // Keyed on both values so it checks again when either one changes; with isLoggedOut true but
    // authState still signed in, it waits until authState updates before calling onLogoutSuccess.
    LaunchedEffect(uiState.isLoggedOut, authState) {
        if (uiState.isLoggedOut && !authState.isLoggedIn) {
            onLogoutSuccess()
        }
    }

    // Runs again for each new uiState value. It only ever sets the flags to true. Each flag, and
    // the model's, is cleared when its dialog is confirmed, so a dialog stays up until the user
    // confirms it and comes back only when its event happens again.
    LaunchedEffect(uiState) {
        if (uiState.isAccountNotExists) showNotExists = true
        if (uiState.isAccountNoLongerValid) showAccountNoLongerValid = true
        if (uiState.isDeleteAccountError) showDeleteErrorMessage = true
        if (uiState.isAccountDeleted) showAccountDeletedMessage = true
    }

    // Keyed on uiEffect alone, so the same value arriving twice in a row does not start a second
    // sign-in, and any other value does nothing.
    LaunchedEffect(uiState.uiEffect) {
        when (uiState.uiEffect) {
            SettingsStateEffect.UiEffect.FacebookLogin -> {
                val onSuccess: (AuthCredential) -> Unit = { model.signInWithCredential(it) }
                // Error reports from the Facebook callback are dropped by this empty lambda.
                val updateSsoLoginErrorState: (Boolean) -> Unit = {}
                // A fresh CallbackManager is made for each request and passed to both logIn and
                // registerCallback, which links this flow's result to FacebookLoginCallback.
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                // WEB_ONLY makes the Facebook SDK use its web login rather than the installed
                // Facebook app.
                loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
                // The cast requires the composition's Context to be an
                // ActivityResultRegistryOwner, such as a ComponentActivity; any other Context
                // throws ClassCastException here.
                loginManager.logIn(
                    context as ActivityResultRegistryOwner,
                    callbackManager,
                    listOf("email", "public_profile")
                )
                loginManager.registerCallback(
                    callbackManager,
                    FacebookLoginCallback(onSuccess, updateSsoLoginErrorState)
                )
            }

            SettingsStateEffect.UiEffect.GoogleLogin -> {
                // The launch uses the remembered composition scope, so a later change of uiEffect,
                // which cancels this effect, does not cancel the pending One Tap request; its
                // ApiException callback is empty.
                scope.launch { signInWithGoogle(context, signInLauncher) {} }
            }

            else -> Unit
        }
    }
}

@Composable
fun getHeaderSpacing(): Dp {
    // Every screen width currently gets the same padding
    return if (LocalConfiguration.current.screenWidthDp >= 0) 0.dp else 0.dp
}

// Starts the One Tap sign-in; the chosen account comes back through the launcher.
suspend fun signInWithGoogle(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onApiException: () -> Unit
) {
    // default_web_client_id is the server client ID that the requested ID token is issued for.
    val webClientId = context.getString(R.string.default_web_client_id)
    val oneTapClient = Identity.getSignInClient(context)
    // The request asks only for a Google ID token and offers every account on the device, not just
    // those already authorized for the app.
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()
    try {
        // await turns the Play services Task into a suspend call, and it throws if One Tap has no
        // account to offer or the request fails.
        val result = oneTapClient.beginSignIn(signInRequest).await()
        launcher.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).build())
    } catch (e: Exception) {
        Timber.tag("signInWithGoogle").e(e)
        // Every failure is logged, but only an ApiException reaches onApiException.
        if (e is ApiException) {
            onApiException()
        }
    }
}
