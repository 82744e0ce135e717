/*
 * Builds the app's configuration from remote metadata and CMS entries, saves it, and returns it.
 * The metadata is read first because it supplies the default language and every entry id. The
 * language is settled before the CMS language fetch, and the map that fetch returns is shared by
 * the theme, localization, routes, menu and page fetches. Metadata and menu failures abort the
 * build, while the other fetches fall back to empty values. On any failure except cancellation,
 * the last saved configuration is returned instead.
 */
package accedo.control

import json.ACCEDO_CONTROL_JSON
import kotlinx.serialization.json.JsonObject
import sdk.RequestType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.EntitledPage
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.login.CountryCodeList
import kotlin.collections.emptyList
import kotlin.collections.emptyMap

/**
 * Failures from fetchMetadata, the CMS language fetch, fetchMenu or the country-code decode land
 * in the catch block, so no partly built configuration is ever saved.
 */
internal suspend fun AccedoControlRepositoryImpl.fetchApplicationConfiguration(): ApplicationConfiguration = try {
    val accedoControlConfig = fetchMetadata().getOrThrow()

    // Falls back to the configured default language when none has been stored yet
    val storedLanguage = configurationSource.language.first()
    // Once the default is saved here, later calls read it back as the stored language and skip
    // this branch.
    val currentLanguage = when (storedLanguage.isEmpty()) {
        true -> {
            configurationSource.saveLanguage(accedoControlConfig.defaultLanguage)
            accedoControlConfig.defaultLanguage
        }
        else -> storedLanguage
    }

    // A failed locales fetch yields an empty list.
    val localizationKeysArray = fetchLocales().getOrNull() ?: emptyList()

    // Because of type erasure, the cast only checks that the result is a Map, so wrongly typed
    // keys or values fail later, where the entries are read.
    @Suppress("UNCHECKED_CAST")
    val lang = accedoControlCmsService.fetch(RequestType(currentLanguage)) as Map<String, JsonObject>
    // Theme, localization, routes and page are optional: a failed fetch becomes an empty map,
    // Localization.EMPTY, an empty list or Page.EMPTY.
    val themeLocalizationKey = fetchTheme(lang, accedoControlConfig.themeEntryId).getOrNull()
        .let { themeLocalization -> themeLocalization ?: emptyMap() }

    val localizationTranslation = fetchLocalization(
        lang,
        accedoControlConfig.localizationEntryId
    ).getOrNull().let { localization -> localization ?: Localization.EMPTY }

    val localizationRoutes = fetchRoutes(
        lang,
        accedoControlConfig.routesEntryId
    ).getOrNull().let { route -> route ?: emptyList() }

    // The menu is required, so getOrThrow sends a failed fetch to the catch block.
    val localizationMenu = fetchMenu(
        lang,
        accedoControlConfig.menuEntryId
    ).getOrThrow()

    val localizationPage = fetchPage(
        lang,
        accedoControlConfig.landingPageVersion
    ).getOrNull().let { page -> page ?: Page.EMPTY }

    // With no landing page fetched, the menu is kept as it is. Otherwise only items whose page id
    // equals landingPageId get the fetched page attached as entitledPage. For example, with
    // landingPageId "home", only the item whose page.id is "home" changes.
    val routesNavigationMenu =
        if (localizationPage == Page.EMPTY) {
            localizationMenu
        } else {
            localizationMenu.map {
                val menuItem = when (it.page.id == accedoControlConfig.landingPageId) {
                    true -> {
                        val updatedPage = it.page.copy(
                            entitledPage = EntitledPage(
                                id = localizationPage.id,
                                title = localizationPage.title,
                                template = localizationPage.template,
                                contentText = localizationPage.contentText,
                                containerList = localizationPage.containerList,
                                colorsMap = localizationPage.colorsMap
                            )
                        )
                        it.copy(page = updatedPage)
                    }

                    false -> {
                        it
                    }
                }
                menuItem
            }
        }

    // The raw countryCodes text is wrapped as the value of a list key so that CountryCodeList can
    // decode it. The key is unquoted, so decoding works only if ACCEDO_CONTROL_JSON accepts
    // lenient input, and any decode error goes to the catch block.
    val countryCodeList1 = ACCEDO_CONTROL_JSON.decodeFromString(
        CountryCodeList.serializer(),
        "{list:${accedoControlConfig.countryCodes}}"
    ).list

    val applicationConfiguration = ApplicationConfiguration(
        appName = accedoControlConfig.applicationName,
        ovpPageSize = accedoControlConfig.ovpPageSize,
        searchMinimumLetterThreshold = accedoControlConfig.searchMinimumLetterThreshold,
        searchInvokeTimeoutMillis = accedoControlConfig.searchInvokeTimeoutMillis,
        imageResizerServiceUrl = accedoControlConfig.imageResizerServiceUrl,
        playbackContinueWatchingUpdateInterval = accedoControlConfig.playbackContinueWatchingUpdateInterval,
        continueWatchingProgressPercentage = accedoControlConfig.continueWatchingProgressPercentage,
        brightcoveAccountId = accedoControlConfig.brightcoveAccountId,
        brightcovePolicyKey = accedoControlConfig.brightcovePolicyKey,
        fenneRexAppKey = accedoControlConfig.fenneRexAppKey,
        fenneRexEndpointUrl = accedoControlConfig.fenneRexEndpointUrl,
        ovpEndpoint = accedoControlConfig.ovpEndpoint,
        colorPalette = themeLocalizationKey,
        availableLocales = localizationKeysArray,
        startingPageId = accedoControlConfig.landingPageId,
        startingPageLoggedInId = accedoControlConfig.loggedInLandingPageId,
        topNavigationRoutes = routesNavigationMenu,
        localization = localizationTranslation,
        subNavigationRoutes = localizationRoutes,
        playbackBookmarkUpdateInterval = accedoControlConfig.playbackBookmarkUpdateInterval,
        googleImaAdsRuleUrl = accedoControlConfig.googleImaAdsRuleUrl,
        carouselDisplayLimit = accedoControlConfig.carouselDisplayLimit,
        searchEnabled = accedoControlConfig.searchEnabled,
        recommendationsEnabled = accedoControlConfig.recommendationsEnabled,
        middlewareServiceUrl = accedoControlConfig.middlewareServiceUrl,
        countryDataList = countryCodeList1,
        minRequiredVersionAndroid = accedoControlConfig.minRequiredVersionAndroid,
        storeUrlAndroid = accedoControlConfig.storeUrlAndroid,
        favoritesServiceUrl = accedoControlConfig.favoritesServiceUrl,
        deliveryRuleId = accedoControlConfig.deliveryRuleId,
        timeoutForRefreshingHomepage = accedoControlConfig.timeoutForRefreshingHomepage,
        epgServiceUrl = accedoControlConfig.epgServiceUrl,
    )

    // Saving before returning makes this result the fallback that the catch block returns when a
    // later call fails.
    applicationConfigurationDataSource.saveApplicationConfiguration(applicationConfiguration)
    applicationConfiguration
} catch (throwable: Throwable) {
    // Cancellation is rethrown so the coroutine stops instead of quietly returning the cached
    // configuration.
    if (throwable is CancellationException) throw throwable
    // This returns the data source's current value, which may be a configuration saved by an
    // earlier successful call.
    applicationConfigurationDataSource.applicationConfigFlow.value
}
