/*
 * Builds the OTP login dialog. LoginDialog wraps a scaffold that has a dismiss icon and a title,
 * collects the view model's state, and passes it to OtpValidationScreen with callbacks built from
 * small action objects. OtpValidationScreen fills the base login layout's two slots: one holds a
 * submit button, and the other holds the code input, a countdown and a request-again link. Focus
 * is cleared before validation runs. A loading overlay is added while state reports loading, and
 * success is reported once isLoggedIn becomes true.
 */
package app.login.otp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.components.ActionBar
import app.components.AppScaffold
import app.common.LoadingOverlay
import app.dropdown.LoginScreen as BaseLoginScreen
import app.localization.getString2
import app.theme.LocalThemeColors
import app.theme.dimmed
import app.utils.debounceClick
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onOtpCodeValidate: () -> Unit,
    onRequestCodeAgain: () -> Unit,
) {
    // Remembered scope handed to debounceClick, living as long as this composable stays in
    // composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reading the collected value here makes the screen recompose on each countdown emission.
    val timeRemaining = viewModel.countdown.collectAsState().value

    // Keyed on Unit, the timer starts with 600 once when the screen enters composition, not on
    // recomposition; it restarts only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) { viewModel.startTimer(600) }

    BaseLoginScreen(
        buttonContent = {
            Button(
                onClick = debounceClick(scope, DismissAction(focusManager, onOtpCodeValidate)),
                modifier = Modifier.align(Alignment.Center),
                enabled = state.code.length == 6,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    disabledContentColor = LocalThemeColors.current.secondaryText.dimmed(),
                    disabledBackgroundColor = LocalThemeColors.current.accent.dimmed()
                )
            ) {
                LoginButtonContent(state)
            }
        },
        textFiledContent = {
            // Code digits are always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                OtpInputFieldContent(
                    state = state,
                    onValueChange = onOtpCodeChanged,
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    viewModel = viewModel
                )
            }
            Spacer(Modifier.height(32.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = getString2(R.string.codeWillExpireIn),
                    modifier = Modifier,
                    style = TextStyle(color = LocalThemeColors.current.secondaryText.dimmed(), fontSize = 14.sp)
                )
                Spacer(Modifier.width(4.dp))
                // Kept left to right like the digits, so the countdown reads the same in
                // right-to-left locales.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    CountdownText(timeRemaining)
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = getString2(R.string.codeNotReceived),
                    modifier = Modifier,
                    style = TextStyle(color = LocalThemeColors.current.secondaryText.dimmed(), fontSize = 14.sp)
                )
                Spacer(Modifier.width(4.dp))
                ClickableText(
                    text = AnnotatedString(getString2(R.string.requestAgain)),
                    style = TextStyle(color = LocalThemeColors.current.accent, fontSize = 14.sp),
                    onClick = OtpResetHandler(viewModel, onRequestCodeAgain)
                )
            }
        }
    )

    // Emitted after the form, and only while state.isLoading holds.
    if (state.isLoading) {
        LoadingOverlay()
    }
}

/**
 * fullNumber feeds requestOtp, while phoneNumber and countryCode feed submitLogin.
 */
@Composable
fun LoginDialog(
    viewModel: OtpValidationViewModel = hiltViewModel(),
    fullNumber: String = "",
    phoneNumber: String = "",
    countryCode: String = "",
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit
) {
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ActionBar(
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ButtonContent(onDismiss)
                },
                title = getString2(R.string.login)
            )
        }
    ) {
        // Delegated collection re-reads state on each emission, so both the screen and the effect
        // below see the latest value.
        val state by viewModel.state.collectAsState()
        OtpValidationScreen(
            viewModel = viewModel,
            state = state,
            onOtpCodeChanged = OtpCodeUpdater(viewModel),
            onOtpCodeValidate = RequestOtpAction(viewModel, fullNumber),
            onRequestCodeAgain = SubmitLoginAction(viewModel, phoneNumber, countryCode)
        )
        // Keyed on isLoggedIn, so onLoginSuccess runs when the value changes to true rather than
        // on every recomposition; the explicit == true comparison treats any other value as not
        // logged in.
        LaunchedEffect(state.isLoggedIn) {
            if (state.isLoggedIn == true) {
                onLoginSuccess()
            }
        }
    }
}
