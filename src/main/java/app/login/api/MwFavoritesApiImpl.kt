@file:OptIn(ExperimentalStdlibApi::class)

package app.login.api

import androidx.activity.q_2
import app.client.HttpClientFactory
import l9.g_2
import loginmodel.AddRemoveFavoriteResponse
import loginmodel.FavoriteItem
import o9.v_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * tokenProvider is called once per request, so each call sends whatever value it returns at that
 * moment.
 */
class MwFavoritesApiImpl(baseUrl: String, val tokenProvider: () -> String, localeCode: String): FavoritesApi {

    val locale = localeCode
    /**
     * Built once and shared by every call here; the Content-Type header is supplied at
     * construction rather than per request.
     */
    private val httpClient: z8.a_2 = HttpClientFactory.createClient(
        baseUrl,
        mapOf("Content-Type" to "application/json"),
        null
    )

    override suspend fun removeAllFavorites(uid: String, accessToken: String): Boolean {
        val request = k9.d_2()
        request.d {
            q_2.x(this, "accounts", uid, "favorites")
            request.c.d("Authorization", "Bearer $accessToken")
            request.c.d("X-Accedo-Authorization", tokenProvider())
        }
        request.b(v_2.e)

        val apiRes = g_2(request, httpClient).b()
        // Yields true only for a value in 200..299; any other value gives false rather than
        // throwing.
        return (apiRes.e().a in 200..299)
    }

    override suspend fun removeFavorites(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse {
        val request = k9.d_2()
        request.d {
            q_2.x(this, "accounts", uid, "favorites", id)
            request.c.d("Authorization", "Bearer $accessToken")
            request.c.d("X-Accedo-Authorization", tokenProvider())
        }
        request.b(v_2.e)

        val apiRes = g_2(request, httpClient).b()
        // Type info describing the expected response body
        val type = typeOf<AddRemoveFavoriteResponse>()
        return apiRes.a().a(kotlin.jvm.internal.j_2.H(type.javaType, AddRemoveFavoriteResponse::class, type)) as AddRemoveFavoriteResponse
    }

    override suspend fun addFavorites(uid: String, accessToken: String, id: String): AddRemoveFavoriteResponse {
        val request = k9.d_2()
        request.d {
            q_2.x(this, "accounts", uid, "favorites", id)
            request.c.d("Authorization", "Bearer $accessToken")
            request.c.d("X-Accedo-Authorization", tokenProvider())
        }
        // Same path and headers as removeFavorites; only this argument differs.
        request.b(v_2.d)

        val apiRes = g_2(request, httpClient).b()
        // Type info describing the expected response body
        val type = typeOf<AddRemoveFavoriteResponse>()
        return apiRes.a().a(kotlin.jvm.internal.j_2.H(type.javaType, AddRemoveFavoriteResponse::class, type)) as AddRemoveFavoriteResponse
    }

    override suspend fun fetchFavorites(uid: String, accessToken: String): List<FavoriteItem> {
        val request = k9.d_2()
        request.d {
            request.c.d("Authorization", "Bearer $accessToken")
            request.c.d("X-Accedo-Authorization", tokenProvider())
            q_2.x(this, "accounts", uid, "favorites")
            // Only fetchFavorites adds locale, fixed when this instance is built.
            j.d("locale", locale)
        }
        request.b(v_2.b)

        val apiRes = g_2(request, httpClient).b()
        // Type info describing the expected response body
        val type = typeOf<List<FavoriteItem>>()
        // The element type of List is erased at runtime, so this cast cannot check the items.
        @Suppress("UNCHECKED_CAST")
        return apiRes.a().a(kotlin.jvm.internal.j_2.H(type.javaType, List::class, type)) as List<FavoriteItem>
    }
}
