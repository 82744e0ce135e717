package control.model

import kotlinx.serialization.Serializable

/**
 * The application's metadata as the config service holds it: the CMS entry ids that the rest of
 * the configuration is read from, and the app's endpoints, keys and settings. `countryCodes` is
 * JSON array text of `{english_name, arabic_name, alpha2_code, phone_code}`.
 */
@Serializable
data class ApplicationConfigDto(
    val applicationName: String = "",
    val defaultLanguage: String = "en",
    val themeEntryId: String = "",
    val localizationEntryId: String = "",
    val routesEntryId: String = "",
    val menuEntryId: String = "",
    val landingPageId: String = "",
    val landingPageVersion: String = "",
    val loggedInLandingPageId: String = "",
    val countryCodes: String = "[]",
    val imageCacheSize: Int = 0,
    val ovpEndpoint: String = "",
    val ovpPageSize: Int = 25,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val fenneRexEndpointUrl: String = "",
    val fenneRexAppKey: String = "",
    val middlewareServiceUrl: String = "",
    val favoritesServiceUrl: String = "",
    val imageResizerServiceUrl: String = "",
    val googleImaAdsRuleUrl: String = "",
    val storeUrlAndroid: String = "",
    val minRequiredVersionAndroid: String = "",
    val deliveryRuleId: String = "",
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val searchMinimumLetterThreshold: Int = 3,
    val searchInvokeTimeoutMillis: Long = 150,
    val carouselDisplayLimit: Int = 15,
    val playbackBookmarkUpdateInterval: Long = 15,
    val playbackContinueWatchingUpdateInterval: Int = 55,
    val continueWatchingProgressPercentage: Int = 95,
    val timeoutForRefreshingHomepage: Int = 60 * 60,
    val epgServiceUrl: String = "",
)
