package app.content2

import fennerex.FenneRexApiImpl
import recommendation.RecommendationApi

/**
 * Builds the recommendation and search client of [dataSource] from the app configuration: the
 * FenneRex engine at fenneRexEndpointUrl with the app key fenneRexAppKey.
 */
internal class RecommendationApiFactory(private val dataSource: ContentDataSourceImpl) {

    fun create(): RecommendationApi {
        val config = dataSource.apiClient.config
        return FenneRexApiImpl(config.fenneRexEndpointUrl, config.fenneRexAppKey)
    }
}
