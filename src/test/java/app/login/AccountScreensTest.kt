package app.login

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.base.AppComponent
import app.collections.persistent.ContainerHolder
import app.content.AppConfigSource
import app.login.otp.LoginDialog
import app.profile.LanguageDialog
import app.settings.signin.SettingsScreen
import app.usecase.AssetHolder
import app.usecase.DeleteUserAccountImpl
import app.usecase.GetAccountInfoUseCase
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.LogoutUserImpl
import app.usecase.OtpRepositoryImpl
import app.usecase.RepositoryHolder
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.awaitOnMain
import testing.configuredApp
import testing.signInBySms
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.accedo.elevate.feature.profile.ProfileViewModel

/** The sign-in, code, language and settings screens as the user works them, on the app's own view models. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : ServerTest() {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = configuredApp()
    private val repository = app.provideRepository()
    private val credentials = app.localUserAuthProvider.get()

    private fun loginViewModel() = LoginViewModel(
        LoginUserImpl(repository), LoginUserSocialMediaImpl(repository),
        ContainerHolder(app.provideSessionManager()), AppConfigSource(app.provideCatalogService()),
    )

    /** Waits for [done], running the main looper and the composition meanwhile. */
    private fun until(done: () -> Boolean) = awaitOnMain { compose.waitForIdle(); done() }

    private fun loginButton() = compose.onNode(hasText("Log in") and hasClickAction()).performScrollTo()

    @Test
    fun phoneSignInSendsTheCodeAndTheCodeScreenSignsIn() {
        val login = loginViewModel()
        val otp = OtpValidationViewModel(OtpRepositoryImpl(repository), LoginUserImpl(repository))
        var sentTo by mutableStateOf<List<String>?>(null)
        var left = false
        compose.setContent {
            AppTheme(appColors, appTypography) {
                val number = sentTo
                if (number == null) {
                    PhoneVerificationScreen(Page.EMPTY, login, onPhoneValidated = { full, phone, country -> sentTo = listOf(full, phone, country) }, onLoginSuccess = {}, onDismiss = {})
                } else {
                    LoginDialog(otp, number[0], number[1], number[2], onLoginSuccess = { left = true }, onDismiss = {})
                }
            }
        }
        until { login.uiState.value.countryData.isNotEmpty() }
        compose.onNodeWithText("+971").performClick()
        compose.onNodeWithText("Saudi Arabia").performClick()
        compose.onNodeWithText("+966").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("512345678")
        loginButton().performClick()
        until { sentTo != null }
        assertEquals(listOf("+966512345678", "512345678", "+966"), sentTo)

        compose.onNode(hasSetTextAction()).performTextInput("000000")
        loginButton().performClick()
        until { otp.state.value.isError }
        assertFalse(left)

        until { otp.countdown.value < 600 }
        compose.onNodeWithText("Request again").performClick()
        assertEquals(600, otp.countdown.value)
        compose.onNodeWithText("10 : 00").assertExists()
        until { otp.state.value.isPhoneValidated }

        val code = JSONObject(URL("${server.baseUrl}/mw/codes/+966512345678").readText()).getString("code")
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        loginButton().performClick()
        until { left }
        assertTrue(credentials.getUserCredentials().id.startsWith("uid-"))
    }

    @Test
    fun googleAndFacebookButtonsSignIn() {
        val google = loginViewModel()
        val facebook = loginViewModel()
        var model by mutableStateOf(google)
        var signedIn = 0
        compose.setContent {
            AppTheme(appColors, appTypography) { LoginContent(model, onSuccess = { signedIn++ }, onSubmit = { _, _, _ -> }) }
        }
        compose.onNodeWithText("Continue with Google").performClick()
        until { shadowOf(compose.activity).lastIntentSenderRequest != null }
        val picked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        compose.activity.activityResultRegistry.dispatchResult(
            shadowOf(compose.activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, picked,
        )
        until { signedIn == 1 }
        assertEquals(Provider.GOOGLE, credentials.getUserCredentials().loginProvider)

        model = facebook
        compose.onNodeWithText("Continue with Facebook").performScrollTo().performClick()
        until { signedIn == 2 }
        assertEquals(Provider.FACEBOOK, credentials.getUserCredentials().loginProvider)
    }

    @Test
    fun theLanguageDialogAsksToRestartWithTheNewLanguage() {
        val profile = ProfileViewModel(
            AppComponent.createDeviceFactory(app), RepositoryHolder(app.provideSessionManager(), 1),
            LogoutUserImpl(repository),
        )
        var newLanguage: String? = null
        compose.setContent {
            AppTheme(appColors, appTypography) { LanguageDialog(profile, onDismiss = {}, onNewLanguageSet = { newLanguage = it }) }
        }
        until { profile.profileState.value.availableLocales.size == 2 }
        val other = profile.profileState.value.run { availableLocales.first { it.code != selectedLocale.code } }
        val index = profile.profileState.value.availableLocales.indexOf(other)
        compose.onAllNodes(isSelectable())[index].performClick()
        compose.onNodeWithText("The application will restart.").assertExists()
        compose.onNodeWithText("OK").performClick()
        assertEquals(other.code, newLanguage)
    }

    @Test
    fun settingsShowsTheLoginRowThenDeletesTheAccount() {
        val settings = MoreSettingsViewModel(
            AssetHolder(repository, 0), GetAccountInfoUseCase(repository), LoginUserSocialMediaImpl(repository),
            LogoutUserImpl(repository), DeleteUserAccountImpl(repository),
        )
        var loginClicked = false
        var left = false
        compose.setContent {
            AppTheme(appColors, appTypography) {
                val authState by repository.authStateFlow.collectAsState(AuthState.LoggedOut)
                SettingsScreen(settings, emptyList(), {}, authState, onLoginClick = { loginClicked = true }, onLogoutSuccess = { left = true })
            }
        }
        compose.onNodeWithText("Log in").performClick()
        assertTrue(loginClicked)

        app.signInBySms(server)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Log out")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Delete account").performClick()
        compose.onNodeWithText("This cannot be undone", substring = true).assertExists()
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Your account was deleted.")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()
        assertTrue(left)
        assertTrue(credentials.getUserCredentials().id.isEmpty())
    }
}
