/*
 * Holds the application's settings as one immutable value that kotlinx.serialization can decode.
 * Every property has a default, so decoding a payload that lacks a key still yields a complete
 * object, and EMPTY gives the all-defaults instance.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.login.CountryCode

/**
 * Since every parameter has a default, kotlinx.serialization treats each field as optional, and an
 * absent key takes the value shown, e.g. timeoutForRefreshingHomepage becomes 60 * 60 = 3600.
 */
@Serializable
data class ApplicationConfiguration(
    val appName: String = "",
    val ovpPageSize : Int = 25,
    val searchMinimumLetterThreshold : Int = 3,
    val searchInvokeTimeoutMillis : Long = 150,
    val imageResizerServiceUrl: String = "",
    val playbackContinueWatchingUpdateInterval: Int = 55,
    val continueWatchingProgressPercentage: Int = 95,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val fenneRexAppKey: String = "",
    val fenneRexEndpointUrl: String = "",
    val ovpEndpoint: String = "",
    val colorPalette : Map<String,Int> = emptyMap(),
    val availableLocales : List<LocaleData> = emptyList(),
    val startingPageId: String = "",
    val startingPageLoggedInId: String = "",
    val topNavigationRoutes: List<TopNavigationMenu> = emptyList(),
    val localization : Localization = Localization.EMPTY,
    val subNavigationRoutes: List<SubNavigationRoute> = emptyList(),
    val playbackBookmarkUpdateInterval : Long = 15,
    val googleImaAdsRuleUrl : String = "",
    val carouselDisplayLimit : Int = 15,
    val searchEnabled : Boolean = true,
    val recommendationsEnabled : Boolean = true,
    val middlewareServiceUrl: String = "",
    val countryDataList: List<CountryCode> = emptyList(),
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val favoritesServiceUrl: String = "",
    val deliveryRuleId: String = "",
    val epgServiceUrl: String = "",
    val timeoutForRefreshingHomepage: Int = 60 * 60
) {
    companion object {
        /**
         * This is one shared instance built by the no-argument constructor. Being a data class, it
         * can be compared with == to detect a configuration that holds only defaults.
         */
        val EMPTY = ApplicationConfiguration()
    }
}
