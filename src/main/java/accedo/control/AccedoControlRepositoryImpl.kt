/*
 * Converts per-language JSON objects into domain models: localized strings, top menus, pages,
 * sub-navigation routes and theme colors, plus the list of published locales and a shared
 * application configuration. Callers pass a map from language key to JsonObject. Each fetch method
 * looks up one entry, decodes it with kotlinx.serialization and passes the decoded models to the
 * page or menu mapper. Every suspend method runs on the injected IO dispatcher inside runCatching,
 * so errors come back as a failed Result instead of being thrown. Apart from the injected
 * dependencies, the only held state is the configuration StateFlow.
 */
package accedo.control

import android.content.Context
import android.graphics.Color
import app.accedo.AccedoControlCmsService
import app.elevate.serial.MenuItemSerializer
import app.elevate.serial.PageSerializer
import config.AccountConfig
import config.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mapper.NavMenuToDomainMapper
import mapper.PageToDomainMapper
import repository.AccedoControlRepository
import sdk.ControlException
import service.AccedoControlService
import service.AccedoOnePublishService
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu
import tv.accedo.elevate.domain.model.getDirectionalityType
import timber.log.Timber

class AccedoControlRepositoryImpl(
    val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    val accedoControlService: AccedoControlService,
    private val accedoOnePublishService: AccedoOnePublishService,
    val accedoControlCmsService: AccedoControlCmsService,
    val applicationConfigurationDataSource: AccountConfig,
    val configurationSource: AppConfig,
    private val pageToDomainMapper: PageToDomainMapper,
    private val navMenuToDomainMapper: NavMenuToDomainMapper
) : AccedoControlRepository {

    /**
     * Eagerly starts collecting the source flow as soon as the object is constructed, in its own
     * scope on the IO dispatcher. Readers therefore see ApplicationConfiguration.EMPTY until
     * upstream first emits, and after that the latest configuration.
     */
    val applicationConfigFlow: StateFlow<ApplicationConfiguration> =
        applicationConfigurationDataSource.applicationConfigFlow
            .stateIn(
                CoroutineScope(ioDispatcher + SupervisorJob()),
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    suspend fun loadConfiguration(): Result<Unit> {
        return withContext(ioDispatcher) {
            // The value returned by fetchApplicationConfiguration is discarded; only success, or
            // the exception thrown, is reported.
            runCatching { fetchApplicationConfiguration(); Unit }
        }
    }

    override suspend fun fetchLocales(): Result<List<LocaleData>> {
        return withContext(ioDispatcher) {
            runCatching {
                // Each published locale becomes a LocaleData holding its code and display name, in
                // the order the service returns them.
                accedoOnePublishService.getAvailableLocales().map { LocaleData(it.code, it.displayName) }
            }
        }
    }

    override suspend fun fetchLocalization(
        metaState: Map<String, JsonObject>,
        language: String
    ): Result<Localization> {
        return withContext(ioDispatcher) {
            runCatching {
                // An unknown language gives null here, so the result is an empty string map rather
                // than a failure.
                val jsonObject: JsonObject? = metaState[language]
                val result = mutableMapOf<String, String>()
                // Only string entries are kept; meta and title entries are skipped
                jsonObject?.forEach { key: String, value: JsonElement ->
                    if (key != "_meta" && key != "title" && value is JsonPrimitive && value.isString) {
                        try {
                            result[key] = value.content
                        } catch (e: IllegalArgumentException) {
                            Timber.e("Elevate: Error parsing color Key: $key")
                        }
                    }
                }
                // Text direction comes from the "directionality" entry of the same map, or from an
                // empty string when that key is absent. The whole map, including that entry, is
                // kept as the string table.
                Localization(getDirectionalityType(result["directionality"] ?: ""), result)
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun fetchMenu(
        metaState: Map<String, JsonObject>,
        language: String
    ): Result<List<TopNavigationMenu>> {
        return withContext(ioDispatcher) {
            runCatching {
                // An empty language fails the Result with ControlException before any lookup
                // happens.
                if (language.isEmpty()) throw ControlException("\"id\" can not be empty.")
                // A missing language entry or a missing "items" key yields an empty menu list. An
                // "items" value that is not a JSON array makes jsonArray throw, which fails the
                // Result, and so do decoding errors. Each decoded item then maps one to one to a
                // TopNavigationMenu, with its page converted by the nav menu mapper's page mapper;
                // mapCatching turns exceptions there into a failure as well.
                metaState[language]
                    ?.let { it.jsonObject }
                    ?.get("items")
                    ?.let { it.jsonArray }
                    ?.let { jsonArray ->
                        Json.decodeFromJsonElement(ListSerializer(MenuItemSerializer), jsonArray)
                    } ?: emptyList()
            }.mapCatching { menu ->
                menu
                    .map { topNavigationMenuModel ->
                        TopNavigationMenu(
                            topNavigationMenuModel.title,
                            topNavigationMenuModel.icon,
                            navMenuToDomainMapper.pageMapper.map(topNavigationMenuModel.page),
                            topNavigationMenuModel.hiddenWhenUserAuthenticated,
                            topNavigationMenuModel.requireAuthentication
                        )
                    }
            }.onFailure { it.printStackTrace() }
        }
    }

    override suspend fun fetchPage(
        metaState: Map<String, JsonObject>,
        language: String
    ): Result<Page> {
        return withContext(ioDispatcher) {
            runCatching {
                // Same empty-language check as in fetchMenu.
                if (language.isEmpty()) throw ControlException("\"id\" can not be empty.")
                // Unlike fetchMenu, a missing language entry is an error: the NullPointerException
                // becomes a failed Result. Decode errors and exceptions from pageToDomainMapper
                // inside mapCatching fail it the same way.
                metaState[language]
                    ?.let { it.jsonObject }
                    ?.let { layoutJsonObject ->
                        Json.decodeFromJsonElement(
                            PageSerializer,
                            layoutJsonObject
                        )
                    }
                    ?: throw NullPointerException()
            }.mapCatching { pageModel -> pageToDomainMapper.map(pageModel) }
                .onFailure { it.printStackTrace() }
        }
    }

    override suspend fun fetchRoutes(
        metaState: Map<String, JsonObject>,
        language: String
    ): Result<List<SubNavigationRoute>> {
        return withContext(ioDispatcher) {
            runCatching {
                // There is no empty-language check here, and a missing language entry or
                // "mappings" key just gives an empty list. A mapping element that is not a JSON
                // object throws from jsonObject and fails the whole Result, not only that entry.
                metaState[language]
                    ?.get("mappings")
                    ?.let { it.jsonArray }
                    ?.mapNotNull {
                        val mapping = it.jsonObject
                        // Mappings without a decodable page are left out
                        val page = mapping["page"]
                            ?.let { jsonElement ->
                                Json.decodeFromJsonElement(
                                    PageSerializer,
                                    jsonElement
                                )
                            }
                            ?.let { pageToDomainMapper.map(it) }
                            ?: return@mapNotNull null
                        // Title and route default to empty strings when absent, so a mapping
                        // {"route":"/a","page":{...}} yields SubNavigationRoute("", "/a", page). A
                        // non-primitive value makes jsonPrimitive throw.
                        val title = mapping["title"]
                            ?.let { it.jsonPrimitive }
                            ?.content
                            ?: ""
                        val route = mapping["route"]
                            ?.let { it.jsonPrimitive }
                            ?.content
                            ?: ""
                        SubNavigationRoute(title, route, page)
                    } ?: emptyList()
            }
        }
    }

    /**
     * Parses the color strings of the selected object into color ints,
     * skipping meta and title entries and values that are not valid colors.
     */
    override suspend fun fetchTheme(
        metaState: Map<String, JsonObject>,
        language: String
    ): Result<Map<String, Int>> {
        return withContext(ioDispatcher) {
            kotlin.runCatching {
                val themeObject = metaState[language]
                val result = mutableMapOf<String, Int>()
                // Given {"_meta":{}, "title":"Dark", "primary":"#FF0000", "accent":"xyz"}, only
                // "primary" is kept, as -65536 (0xFFFF0000). For "accent", parseColor throws
                // IllegalArgumentException, which is logged per key and skipped, so one
                // unparseable color does not fail the whole theme.
                themeObject?.forEach { key: String, value: JsonElement ->
                    if (key != "_meta" && key != "title" && value is JsonPrimitive && value.isString) {
                        try {
                            result[key] = Color.parseColor(value.content)
                        } catch (e: IllegalArgumentException) {
                            Timber.e("Elevate: Error parsing color Key: $key")
                        }
                    }
                }
                // A missing language entry returns an empty map.
                result
            }.onFailure { it.printStackTrace() }
        }
    }
}
