// Stand-in for the app's servers: the data files of the local server (stubs/localserver/data),
// read once at start with `{{base}}` replaced by the server's base URL.
@file:OptIn(ExperimentalSerializationApi::class)

package localserver

import java.io.File
import java.time.ZoneId
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** The JSON reader of the data files and request bodies: comments and trailing commas allowed. */
internal val DataJson = Json {
    allowComments = true
    allowTrailingComma = true
}

internal class ServerData(
    val dir: File,
    /** config.json: what `GET /metadata/` answers. */
    val config: JsonObject,
    /** status.json: what `GET /status` answers. */
    val status: JsonObject,
    /** service.json: the config service's own settings (application keys, session length). */
    val service: JsonObject,
    /** locales.json: `[{code, displayName}]`. */
    val locales: JsonArray,
    /** cms.json `entries`, in file order. */
    val cmsEntries: List<JsonObject>,
    val catalog: CatalogData,
    val accounts: AccountsData,
) {
    /** A string setting of config.json, or "". */
    fun setting(name: String): String = config.string(name).orEmpty()

    companion object {
        fun load(dir: File, baseUrl: String): ServerData {
            fun read(name: String): JsonElement {
                val file = File(dir, name)
                require(file.isFile) { "Missing data file ${file.absolutePath}" }
                val text = file.readText().replace("{{base}}", baseUrl)
                return runCatching { DataJson.parseToJsonElement(text) }
                    .getOrElse { throw IllegalArgumentException("Bad JSON in ${file.absolutePath}: ${it.message}", it) }
            }
            return ServerData(
                dir = dir,
                config = read("config.json").jsonObject,
                status = read("status.json").jsonObject,
                service = read("service.json").jsonObject,
                locales = read("locales.json").jsonArray,
                cmsEntries = read("cms.json").jsonObject.array("entries").map { it.jsonObject },
                catalog = CatalogData(read("catalog.json").jsonObject),
                accounts = AccountsData(read("accounts.json").jsonObject),
            )
        }
    }
}

/** catalog.json: videos, playlists, channels, program slots and the geo settings. */
internal class CatalogData(json: JsonObject) {
    val clientCountry: String = json.string("clientCountry").orEmpty().lowercase()
    val serviceCountries: Set<String> = json.array("serviceCountries").mapNotNull { it.content()?.lowercase() }.toSet()
    val epgDays: List<Int> = json.array("epgDays").mapNotNull { (it as? JsonPrimitive)?.intOrNull }.ifEmpty { listOf(0) }
    val timeZone: ZoneId = json.string("timeZone")?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    val videos: Map<String, JsonObject> = json.array("videos").map { it.jsonObject }.associateBy { it.string("id").orEmpty() }
    val playlists: Map<String, JsonObject> = json.array("playlists").map { it.jsonObject }.associateBy { it.string("id").orEmpty() }
    val channels: Map<String, JsonObject> = json.array("channels").map { it.jsonObject }.associateBy { it.string("id").orEmpty() }
    val programs: List<JsonObject> = json.array("programs").map { it.jsonObject }
}

/** accounts.json: who may sign in, the SMS code rules and the token secret. */
internal class AccountsData(json: JsonObject) {
    val numberPattern = Regex(json.string("numberPattern") ?: """^\+[1-9][0-9]{7,14}$""")
    val allowAnyNumber = json.boolean("allowAnyNumber") ?: false
    val codeValidityMinutes = json.int("codeValidityMinutes") ?: 10
    val maxSendsPerWindow = json.int("maxSendsPerWindow") ?: 5
    val sendWindowMinutes = json.int("sendWindowMinutes") ?: 10
    val maxVerifyAttempts = json.int("maxVerifyAttempts") ?: 5
    val tokenSecret = json.string("tokenSecret") ?: "local-stand-in-secret"
    val accounts: Map<String, JsonObject> =
        json.array("accounts").map { it.jsonObject }.associateBy { it.string("number").orEmpty() }
}

// Small readers over JsonObject; each gives null (or empty) for a missing or mistyped value.

internal fun JsonElement?.content(): String? = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.contentOrNull

internal fun JsonObject.string(name: String): String? = this[name].content()

internal fun JsonObject.int(name: String): Int? = (this[name] as? JsonPrimitive)?.intOrNull

internal fun JsonObject.long(name: String): Long? = (this[name] as? JsonPrimitive)?.contentOrNull?.toLongOrNull()

internal fun JsonObject.boolean(name: String): Boolean? = (this[name] as? JsonPrimitive)?.booleanOrNull

internal fun JsonObject.obj(name: String): JsonObject? = this[name] as? JsonObject

internal fun JsonObject.array(name: String): JsonArray = this[name] as? JsonArray ?: JsonArray(emptyList())

internal fun JsonObject.strings(name: String): List<String> = array(name).mapNotNull { it.content() }

/**
 * The object as seen in [locale]: its fields with those of `locales.<locale>` laid over them, and
 * without `locales` itself (the rule of cms.json entries, channels and program slots).
 */
internal fun JsonObject.localized(locale: String): JsonObject {
    val overrides = obj("locales")?.obj(locale)
    return JsonObject(LinkedHashMap(this).apply {
        remove("locales")
        overrides?.let { putAll(it) }
    })
}
