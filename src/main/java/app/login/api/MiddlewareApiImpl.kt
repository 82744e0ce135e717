/*
 * Sends requests to a middleware service to text a login code, verify it and fetch a user's
 * playheads, decoding each JSON response into a model type. One client, built at construction with
 * the base URL and a JSON content type, serves all three calls; each call sets its own path and
 * body and adds a header read from localeProvider at request time.
 */
package app.login.api

import app.client.HttpClientFactory
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.path
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import loginmodel.AuthenticationResponse
import loginmodel.MwBCOVVideo
import loginmodel.SendSmsResponseDto

class MiddlewareApiImpl(
    baseUrl: String,
    private val localeProvider: () -> String,
    localeCode: String,
) : AccountApi {

    private val client = HttpClientFactory.createClient(
        defaultUrl = baseUrl,
        headers = mapOf(
            "Content-Type" to "application/json"
        ),
        null
    )

    override suspend fun sendCode(phone: String?): SendSmsResponseDto {
        return client.post {
            // Body and headers are configured from within the url block.
            url {
                path("sms/send")
                // A null phone is still sent, as a JSON null under number.
                setBody(buildJsonObject { put("number", phone) })
                // The provider is read on every call, so a changed value takes effect without
                // rebuilding the client.
                headers.append("X-Accedo-Authorization", localeProvider.invoke())
            }
        }.body<SendSmsResponseDto>()
    }

    override suspend fun validateOtp(phone: String, code: String): AuthenticationResponse {
        return client.post {
            url {
                path("sms/verify")
                setBody(
                    buildJsonObject {
                        put("number", phone)
                        put("code", code)
                    }
                )
                headers.append("X-Accedo-Authorization", localeProvider.invoke())
            }
        }.body<AuthenticationResponse>()
    }

    override suspend fun fetchBookmarks(userId: String, token: String): List<MwBCOVVideo> {
        return client.get {
            url {
                // The user id goes into the path as its own segment after the fixed prefix.
                path("brightcove/xdr/playheads", userId)
                // Only this call sends the bearer token; the SMS calls carry the provider header
                // alone.
                headers.append("Authorization", "Bearer $token")
                headers.append("X-Accedo-Authorization", localeProvider.invoke())
            }
        }.body<List<MwBCOVVideo>>()
    }
}
