/*
 * Signs in by phone with a one-time code, by Google and by Facebook, starting from the started
 * app's More page and using the local test server. Each case first goes through openSignIn. It
 * then works Compose nodes and waits with until or awaitText, because results arrive through view
 * models updated on the main looper. Outcomes are read from the stored user credentials in the app
 * component and from the events the analytics instance has recorded.
 */
package app.login

import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ServerTest
import testing.appComponent
import testing.awaitOnMain
import testing.awaitText
import testing.startedActivity
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Phone, Google and Facebook sign-in from the started app's More page, on a phone's screen (the
 * page's rows don't fit Robolectric's default one).
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest : ServerTest() {

    @get:Rule
    val app = startedActivity()

    /**
     * Read afresh on each call, so an assertion sees the credentials as they stand after the last
     * action. An empty id means signed out.
     */
    private fun user() = appComponent().localUserAuthProvider.get().getUserCredentials()

    /**
     * Returns the events recorded so far by the application's analytics instance.
     */
    private fun events() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events

    /** The More tab's login row, to the sign-in page. */
    private fun openSignIn() {
        // The TV Guide tab showing means the app has started before the More tab is tapped.
        app.awaitText("TV Guide")
        app.tab("More").performClick()
        app.awaitText("Log in")
        app.onNodeWithText("Log in").performClick()
        app.awaitText("Continue with Google")
    }

    /** Waits for [done], running the main looper and the composition meanwhile. */
    private fun until(done: () -> Boolean) = awaitOnMain { app.waitForIdle(); done() }

    /**
     * Matching on a click action as well as the text picks the button rather than any other "Log
     * in" text. The scroll brings it on screen before the click.
     */
    private fun loginButton() = app.onNode(hasText("Log in") and hasClickAction()).performScrollTo()

    @Test
    fun phoneSignInSendsTheCodeAndTheCodeScreenSignsIn() {
        openSignIn()
        // Choosing Saudi Arabia switches the dial code from +971 to +966. The server later keys
        // the pending code by that code plus the number.
        app.onNodeWithText("+971").performClick()
        app.onNodeWithText("Saudi Arabia").performClick()
        app.onNodeWithText("+966").assertExists()
        app.onNode(hasSetTextAction()).performTextInput("512345678")
        loginButton().performClick()
        app.awaitText("Request again")

        val otp = app.screenViewModel<OtpValidationViewModel>()
        // A wrong code: the test waits for the error state, and the user stays signed out.
        app.onNode(hasSetTextAction()).performTextInput("000000")
        loginButton().performClick()
        until { otp.state.value.isError }
        assertTrue(user().id.isEmpty())

        // Waits until the countdown has moved off its start. The 10 : 00 shown after the tap then
        // proves the resend reset it.
        until { otp.countdown.value < 600 }
        app.onNodeWithText("Request again").performClick()
        app.onNodeWithText("10 : 00").assertExists()
        // the code was sent again (the server keeps the pending code)
        until { otp.state.value.isPhoneValidated }

        // The code sent is never shown in the app, so the test reads the pending code for
        // +966512345678 from the test server's codes endpoint.
        val code = JSONObject(URL("${server.baseUrl}/mw/codes/+966512345678").readText()).getString("code")
        app.onNode(hasSetTextAction()).performTextReplacement(code)
        loginButton().performClick()
        app.awaitText("Log out")
        app.onNodeWithText("Request again").assertDoesNotExist()
        // A successful sign-in stores an id starting with uid- and a non-empty token, and logs
        // action_login.
        assertTrue(user().id.startsWith("uid-") && user().token.isNotEmpty())
        assertTrue(events().any { it.name == "action_login" })
    }

    @Test
    fun googleAndFacebookSignIn() {
        openSignIn()
        app.onNodeWithText("Continue with Google").performClick()
        // Google sign-in launches an IntentSender request, and waiting for it shows the account
        // picker was started.
        until { shadowOf(app.activity).lastIntentSenderRequest != null }
        val picked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Hands back RESULT_OK with the started activity's intent under the request's code, as if
        // an account had been picked.
        app.activity.activityResultRegistry.dispatchResult(
            shadowOf(app.activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, picked,
        )
        app.awaitText("Log out")
        assertEquals(Provider.GOOGLE, user().loginProvider)

        // Log out asks for confirmation. The second Log out is the dialog's button, matched by its
        // dialog ancestor.
        app.onNodeWithText("Log out").performClick()
        app.onNode(hasText("Log out") and hasAnyAncestor(isDialog())).performClick()
        app.awaitText("Log in")
        assertTrue(user().id.isEmpty())
        assertTrue(events().any { it.name == "action_logout" })
        app.onNodeWithText("Log in").performClick()
        app.awaitText("Continue with Facebook")
        app.onNodeWithText("Continue with Facebook").performScrollTo().performClick()
        app.awaitText("Log out")
        assertEquals(Provider.FACEBOOK, user().loginProvider)
    }
}
