/*
 * Sends POST requests with JSON bodies through one Ktor client per instance and decodes the
 * replies into Jump result types. Both methods build the same body shape: a resource name, the
 * appKey, and a params object holding subscriberId, one query field and a language. The client is
 * built in the constructor from the base URL and shared by both calls.
 */
package fennerex

import app.client.HttpClientFactory
import app.jump.JumpRecommendations
import app.jump.JumpSearchResults
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.util.reflect.typeInfo
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class FenneRexApiImpl(baseUrl: String, val appKey: String) : FenneRexApi {

    /**
     * Built once when the instance is constructed, with a default JSON Content-Type header, and
     * reused by every request.
     */
    val client = HttpClientFactory.createClient(baseUrl, mapOf("Content-Type" to "application/json"), null)

    override suspend fun search(userId: String?, query: String?, clientId: String?): JumpSearchResults {
        val builder = HttpRequestBuilder()
        builder.apply {
            // JSON content type header
            val contentType = ContentType.Application.Json.toString()
            val headers = builder.headers
            // Setting clears first, which leaves exactly one Content-Type value, with no duplicate
            // of the client default.
            headers.set("Content-Type", contentType)
            // JSON request body
            val body: JsonObject = buildJsonObject {
                put("resource", "search")
                put("appKey", appKey)
                putJsonObject("params") {
                    // toString() on a nullable receiver gives the text "null" when userId is null,
                    // so subscriberId is always a string.
                    put("subscriberId", userId.toString())
                    // put with a null String? writes JSON null, so the patterns key is still sent
                    // when query is null.
                    put("patterns", query)
                    // Only the exact value "ar" selects arabic; null, "AR" or any other clientId
                    // gives english.
                    put("language", if (clientId == "ar") "arabic" else "english")
                }
            }
            builder.setBody(body)
        }
        builder.method = HttpMethod.Post
        // Runs the built request on the shared client and suspends until the response arrives.
        val response: HttpResponse = HttpStatement(builder, client).execute()
        // bodyNullable decodes through the client's body conversion; if it yields null, the cast
        // throws instead of returning null.
        return response.call.bodyNullable(typeInfo<JumpSearchResults>()) as JumpSearchResults
    }

    override suspend fun getRecommendations(userId: String?, itemId: String?, clientId: String?): JumpRecommendations {
        val builder = HttpRequestBuilder()
        builder.apply {
            // JSON content type header
            val contentType = ContentType.Application.Json.toString()
            val headers = builder.headers
            headers.set("Content-Type", contentType)
            // JSON request body
            val body: JsonObject = buildJsonObject {
                // This request differs from search only in the resource name and in contentId
                // taking the place of patterns.
                put("resource", "contentSimilarity")
                put("appKey", appKey)
                putJsonObject("params") {
                    put("subscriberId", userId.toString())
                    // itemId, unlike userId, is not converted to text, so a null itemId becomes
                    // JSON null.
                    put("contentId", itemId)
                    put("language", if (clientId == "ar") "arabic" else "english")
                }
            }
            builder.setBody(body)
        }
        builder.method = HttpMethod.Post
        val response: HttpResponse = HttpStatement(builder, client).execute()
        return response.call.bodyNullable(typeInfo<JumpRecommendations>()) as JumpRecommendations
    }
}
