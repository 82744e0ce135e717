package app.login

import testing.ServerTest
import androidx.activity.ComponentActivity
import androidx.compose.ui.text.input.TextFieldValue
import app.collections.persistent.ContainerHolder
import app.content.AppConfigSource
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.OtpRepositoryImpl
import app.login.otp.OtpResetHandler
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FacebookAuthProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.app1001.android.R
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.awaitOnMain
import testing.configuredApp
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/** Phone, Google and Facebook sign-in through the view models as ViewModelFactoriesImpl builds them. */
@RunWith(RobolectricTestRunner::class)
class SignInViewModelsTest : ServerTest() {

    private val app = configuredApp()
    private val credentials = app.localUserAuthProvider.get()

    private fun loginViewModel() = LoginViewModel(
        LoginUserImpl(app.provideRepository()), LoginUserSocialMediaImpl(app.provideRepository()),
        ContainerHolder(app.provideSessionManager()), AppConfigSource(app.provideCatalogService()),
    )

    private fun otpViewModel() =
        OtpValidationViewModel(OtpRepositoryImpl(app.provideRepository()), LoginUserImpl(app.provideRepository()))

    @Test
    fun phoneSignInSendsTheCodeAndTheRightCodeSignsIn() {
        val login = loginViewModel()
        awaitOnMain { login.uiState.value.countryData.isNotEmpty() }
        assertTrue(login.uiState.value.countryData.any { it.code == "+971" && it.name == "United Arab Emirates" })

        login.onCountryCodeChange("+971")
        login.onUsernameTextChange(TextFieldValue("501234567"))
        login.login()
        awaitOnMain { login.uiState.value.isPhoneNumberValidated }
        var submitted: List<String>? = null
        with(login) { uiState.value.handlePhoneValidation { full, phone, country -> submitted = listOf(full, phone, country) } }
        assertEquals(listOf("+971501234567", "501234567", "+971"), submitted)

        val otp = otpViewModel()
        otp.updateOtpCode("000000")
        otp.requestOtp("+971501234567")
        awaitOnMain { otp.state.value.isError }
        assertFalse(otp.state.value.isLoggedIn)

        otp.updateOtpCode("123456")
        otp.requestOtp("+971501234567")
        awaitOnMain { otp.state.value.isLoggedIn }
        assertTrue(credentials.getUserCredentials().id.startsWith("uid-"))
    }

    @Test
    fun aRefusedNumberShowsTheErrorAndTheDialogCloses() {
        val login = loginViewModel()
        login.onCountryCodeChange("+971")
        login.onUsernameTextChange(TextFieldValue("12"))
        login.login()
        awaitOnMain { login.uiState.value.isError }
        assertFalse(login.uiState.value.isPhoneNumberValidated)
        login.updateIsSsoLoginErrorState(false)
        assertFalse(login.uiState.value.isError)
    }

    @Test
    fun requestAgainResendsAndRestartsTheCountdown() {
        val otp = otpViewModel()
        otp.mutableCountdown.value = 42
        var resent = false
        OtpResetHandler(otp) { resent = true; otp.submitLogin("501234567", "+971") }(0)
        assertTrue(resent)
        assertTrue(otp.countdown.value >= 599)
        awaitOnMain { otp.state.value.isPhoneValidated }
    }

    @Test
    fun googleAndFacebookSignIn() {
        val google = loginViewModel()
        google.onSocialMediaSignIn(GoogleAuthProvider.getCredential("google-id-token", null))
        awaitOnMain { google.uiState.value.isLoggedIn }
        assertEquals(Provider.GOOGLE, google.uiState.value.provider)

        val facebook = loginViewModel()
        facebook.onSocialMediaSignIn(FacebookAuthProvider.getCredential("facebook-access-token"))
        awaitOnMain { facebook.uiState.value.isLoggedIn }
        assertEquals(Provider.FACEBOOK, facebook.uiState.value.provider)
        assertEquals(Provider.FACEBOOK, credentials.getUserCredentials().loginProvider)
    }

    @Test
    fun facebookLoginFlowSignsIn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val login = loginViewModel()
        FacebookLoginStarter(activity, login::onSocialMediaSignIn, login::updateIsSsoLoginErrorState)
        awaitOnMain { login.uiState.value.isLoggedIn }
        assertEquals(Provider.FACEBOOK, login.uiState.value.provider)
        assertFalse(login.uiState.value.isSsoLoginError)
    }

    @Test
    fun googleOneTapStandInSignsIn() {
        val context = RuntimeEnvironment.getApplication()
        val client = Identity.getSignInClient(context)
        val request = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true)
                .setServerClientId(context.getString(R.string.default_web_client_id)).setFilterByAuthorizedAccounts(false).build()
        ).build()
        val picked = shadowOf(client.beginSignIn(request).result.pendingIntent).savedIntent
        val idToken = client.getSignInCredentialFromIntent(picked).googleIdToken!!

        val login = loginViewModel()
        login.onSocialMediaSignIn(GoogleAuthProvider.getCredential(idToken, null))
        awaitOnMain { login.uiState.value.isLoggedIn }
        assertEquals(Provider.GOOGLE, credentials.getUserCredentials().loginProvider)
    }
}
