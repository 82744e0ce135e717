package service.login.datasource

import app.api.OneApiClient
import app.login.api.AccountApi
import app.login.api.MiddlewareApiImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Builds the middleware API from the configuration now (`middlewareServiceUrl`) and the language
 * chosen. Each request carries the config-service session key as `X-Accedo-Authorization`.
 */
class AccountApiInitializer(
    private val dataSource: AccountDataSourceImpl,
    private val oneApiClient: OneApiClient,
) {
    operator fun invoke(): AccountApi = MiddlewareApiImpl(
        // Paths are resolved under the base URL only when it ends with "/".
        baseUrl = dataSource.remoteSource.config.middlewareServiceUrl.removeSuffix("/") + "/",
        localeProvider = { oneApiClient.sessionKey },
        localeCode = runBlocking { dataSource.settings.language.first() },
    )
}
