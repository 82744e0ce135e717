/*
 * Declares the reads of the CMS configuration, each a suspend call whose Result lets a failure
 * come back as a value. Every call but fetchLocales takes the entries of one language, keyed by
 * entry id, together with that language's code.
 */
package repository

import kotlinx.serialization.json.JsonObject
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/** Reads the parts of the configuration out of the CMS entries of a language (`metaState`, by entry id). */
interface AccedoControlRepository {
    /**
     * The only read that takes no language's entries.
     */
    suspend fun fetchLocales(): Result<List<LocaleData>>
    suspend fun fetchLocalization(metaState: Map<String, JsonObject>, language: String): Result<Localization>
    suspend fun fetchMenu(metaState: Map<String, JsonObject>, language: String): Result<List<TopNavigationMenu>>
    suspend fun fetchPage(metaState: Map<String, JsonObject>, language: String): Result<Page>
    suspend fun fetchRoutes(metaState: Map<String, JsonObject>, language: String): Result<List<SubNavigationRoute>>
    suspend fun fetchTheme(metaState: Map<String, JsonObject>, language: String): Result<Map<String, Int>>
}
