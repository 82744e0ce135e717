/*
 * Lists, adds, removes one of, or clears the favorites of one account through HTTP calls on the
 * path accounts/{uid}/favorites. Each method builds a fresh request and sets two headers: a bearer
 * header from the caller's access token, and a second header from tokenProvider, which is called
 * again for every request. It sets the HTTP verb, runs the request through the one client made at
 * construction, and decodes the body using type info built by hand. The locale given at
 * construction is sent only by fetchFavorites.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.login.api

import app.client.HttpClientFactory
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.path
import io.ktor.util.reflect.typeInfoImpl
import loginmodel.AddRemoveFavoriteResponse
import loginmodel.FavoriteDto as FavoriteItem
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class MwFavoritesApiImpl(baseUrl: String, val tokenProvider: () -> String, localeCode: String): FavoritesApi {

    val locale = localeCode
    /**
     * This client is built once per instance and shared by all four calls; the base URL and JSON
     * Content-Type map are passed to the factory here.
     */
    private val httpClient: HttpClient = HttpClientFactory.createClient(
        baseUrl,
        mapOf("Content-Type" to "application/json"),
        null
    )

    override suspend fun removeFavorites(uid: String, accessToken: String): Boolean {
        val request = HttpRequestBuilder()
        // The url lambda has a URL builder as receiver, so the header calls reach the outer
        // request by name; the lambda runs at once, so headers are set before execute.
        request.url {
            path("accounts", uid, "favorites")
            request.headers.append("Authorization", "Bearer $accessToken")
            request.headers.append("X-Accedo-Authorization", tokenProvider())
        }
        request.method = HttpMethod.Delete

        val apiRes = HttpStatement(request, httpClient).execute()
        // The shared client throws for a status outside 2xx (expectSuccess), so a return here is
        // always true.
        return (apiRes.status.value in 200..299)
    }

    override suspend fun removeFavorite(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse {
        val request = HttpRequestBuilder()
        request.url {
            path("accounts", uid, "favorites", id)
            request.headers.append("Authorization", "Bearer $accessToken")
            request.headers.append("X-Accedo-Authorization", tokenProvider())
        }
        request.method = HttpMethod.Delete

        val apiRes = HttpStatement(request, httpClient).execute()
        // Type info describing the expected response body
        val type = typeOf<AddRemoveFavoriteResponse>()
        // typeOf keeps the full Kotlin type so the decoder knows the target class; if the body
        // decodes to null, the cast throws instead of returning null.
        return apiRes.call.bodyNullable(typeInfoImpl(type.javaType, AddRemoveFavoriteResponse::class, type)) as AddRemoveFavoriteResponse
    }

    override suspend fun addFavorite(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse {
        val request = HttpRequestBuilder()
        request.url {
            path("accounts", uid, "favorites", id)
            request.headers.append("Authorization", "Bearer $accessToken")
            request.headers.append("X-Accedo-Authorization", tokenProvider())
        }
        // Same path and headers as removeFavorite; only this argument differs.
        request.method = HttpMethod.Put

        val apiRes = HttpStatement(request, httpClient).execute()
        // Type info describing the expected response body
        val type = typeOf<AddRemoveFavoriteResponse>()
        return apiRes.call.bodyNullable(typeInfoImpl(type.javaType, AddRemoveFavoriteResponse::class, type)) as AddRemoveFavoriteResponse
    }

    override suspend fun fetchFavorites(uid: String, accessToken: String): List<FavoriteItem> {
        val request = HttpRequestBuilder()
        request.url {
            request.headers.append("Authorization", "Bearer $accessToken")
            request.headers.append("X-Accedo-Authorization", tokenProvider())
            path("accounts", uid, "favorites")
            // For example, a locale code of en adds ?locale=en to the list call only.
            parameters.append("locale", locale)
        }
        request.method = HttpMethod.Get

        val apiRes = HttpStatement(request, httpClient).execute()
        // Type info describing the expected response body
        val type = typeOf<List<FavoriteItem>>()
        // The type arguments of List are erased at runtime, so this cast checks only that the
        // result is a List, not that its elements are FavoriteItem.
        @Suppress("UNCHECKED_CAST")
        return apiRes.call.bodyNullable(typeInfoImpl(type.javaType, List::class, type)) as List<FavoriteItem>
    }
}
