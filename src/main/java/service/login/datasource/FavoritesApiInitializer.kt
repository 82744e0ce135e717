package service.login.datasource

import app.api.OneApiClient
import app.login.api.FavoritesApi
import app.login.api.MwFavoritesApiImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Builds the favourites API from the configuration now (`favoritesServiceUrl`) and the language
 * chosen (the favourites are listed in it). Each request carries the config-service session key as
 * `X-Accedo-Authorization`.
 */
class FavoritesApiInitializer(
    private val dataSource: AccountDataSourceImpl,
    private val oneApiClient: OneApiClient,
) {
    operator fun invoke(): FavoritesApi = MwFavoritesApiImpl(
        // Paths are resolved under the base URL only when it ends with "/".
        baseUrl = dataSource.remoteSource.config.favoritesServiceUrl.removeSuffix("/") + "/",
        tokenProvider = { oneApiClient.sessionKey },
        localeCode = runBlocking { dataSource.settings.language.first() },
    )
}
