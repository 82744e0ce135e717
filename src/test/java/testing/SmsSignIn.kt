package testing

import app.base.AppComponent
import java.net.URL
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.json.JSONObject

/** Signs the app in by SMS code, reading the code the local server made for the number. */
fun AppComponent.signInBySms(server: LocalServer, phone: String = "512345678", country: String = "966") = runBlocking {
    val account = provideRepository()
    val sent = account.validateNumber(phone, country).getOrThrow()
    val code = JSONObject(URL("${server.baseUrl}/mw/codes/${sent.to}").readText()).getString("code")
    account.validateOtp(sent.to, code).getOrThrow()
}
