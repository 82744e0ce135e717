package app.profile

import testing.ServerTest
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.base.AppComponent
import app.usecase.LogoutUserImpl
import app.usecase.RepositoryHolder
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitOnMain
import testing.configuredApp
import testing.signInBySms
import theme.AppTheme
import theme.appColors
import theme.appTypography
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel

/** The profile screen as the app composes it: the language row, the Wi-Fi-only switch and sign-out. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : ServerTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theSwitchAndSignOutWork() {
        val app = configuredApp()
        app.signInBySms(server)
        val profile = ProfileViewModel(
            AppComponent.createDeviceFactory(app), RepositoryHolder(app.provideSessionManager(), 1),
            LogoutUserImpl(app.provideRepository()),
        )
        var signedOut = false
        compose.setContent {
            AppTheme(appColors, appTypography) {
                ProfileScreen(Page.EMPTY, profile, openLanguageSelectionDialog = {}, onLogoutSuccess = { signedOut = true })
            }
        }
        awaitOnMain { profile.profileState.value.availableLocales.isNotEmpty() }
        compose.onNodeWithText("English").assertExists()
        compose.onNodeWithText("Download only on Wi-Fi").assertExists()

        val switch = compose.onNode(isToggleable())
        switch.assertIsOn()
        switch.performClick()
        awaitOnMain { !profile.profileState.value.isDownloadOnlyOnWifi }
        compose.waitForIdle()
        switch.assertIsOff()

        compose.onNodeWithText("Sign out").performClick()
        awaitOnMain { profile.uiStateFlow.value.isLoggedOut }
        compose.waitForIdle()
        assertTrue(signedOut)
        assertTrue(app.localUserAuthProvider.get().getUserCredentials().id.isEmpty())
    }
}
