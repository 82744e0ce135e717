package app.content2

import brightcove.api.BrightcoveApi
import brightcove.api.BrightcoveApiImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Builds the catalogue client of [dataSource] from the app configuration: the Playback API at
 * ovpEndpoint for the Brightcove account and policy key, with video texts in the language the
 * app's preferences hold when the client is first used.
 */
internal class BrightcoveApiFactory(private val dataSource: ContentDataSourceImpl) {

    fun create(): BrightcoveApi {
        val config = dataSource.apiClient.config
        val localeCode = runBlocking { dataSource.remoteDataSource.preferences.first().localeCode }
        return BrightcoveApiImpl(
            baseUrl = config.ovpEndpoint,
            accountId = config.brightcoveAccountId,
            policyKey = config.brightcovePolicyKey,
            localeCode = localeCode,
        )
    }
}
