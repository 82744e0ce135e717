// Stand-in for the app's servers: the config service (session, metadata, status) and the CMS
// (locales and entries) that OneApiClient and the config-service SDK stand-ins ask.
package localserver

import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * `GET /session`, `GET /metadata/`, `GET /status`, `GET /locales`, `GET /entries[/{id}]`. All but
 * `/session` need a live session key in `X-Session` (or a `sessionKey` query parameter).
 */
internal class ConfigService(private val data: ServerData) {

    private class Session(val applicationKey: String, val userId: String, val expiration: Long)

    private val random = SecureRandom()

    /** The metadata's Last-Modified: the start of this server, to the second. */
    private val lastModified: Long = System.currentTimeMillis() / 1000 * 1000

    private val applicationKeys = data.service.strings("applicationKeys").toSet()
    private val sessionMillis = (data.service.int("sessionMinutes") ?: 60) * 60_000L

    fun handle(call: Call): Reply {
        call.requireMethod("GET")
        val segments = call.segments
        return when (segments.first()) {
            "session" -> session(call)
            "metadata" -> withSession(call) { metadata(call) }
            "status" -> withSession(call) { Reply.json(data.status) }
            "locales" -> withSession(call) { Reply.json(buildJsonObject { put("locales", data.locales) }) }
            else -> withSession(call) {
                when (segments.size) {
                    1 -> entries(call)
                    2 -> entry(call, segments[1])
                    else -> throw HttpError.notFound("No such endpoint: ${call.path}")
                }
            }
        }
    }

    private fun session(call: Call): Reply {
        val key = call.header("X-Application-Key").orEmpty()
        val userId = call.header("X-User-Id").orEmpty()
        if (key.isEmpty() || userId.isEmpty()) throw HttpError.badRequest("X-Application-Key and X-User-Id are required")
        if (applicationKeys.isNotEmpty() && key !in applicationKeys) throw HttpError.unauthorized("Unknown application key")
        val sessionKey = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        val session = Session(key, userId, System.currentTimeMillis() + sessionMillis)
        sessions[sessionKey] = session
        return Reply.json(buildJsonObject {
            put("sessionKey", sessionKey)
            put("expiration", session.expiration)
        })
    }

    private inline fun withSession(call: Call, block: () -> Reply): Reply {
        val key = call.header("X-Session") ?: call.query["sessionKey"]
        val session = key?.let { sessions[it] }
        if (session == null || session.expiration <= System.currentTimeMillis()) {
            key?.let { sessions.remove(it) }
            throw HttpError.unauthorized("A live session is required (X-Session)")
        }
        return block()
    }

    private fun metadata(call: Call): Reply {
        val headers = mapOf("Last-Modified" to httpDate(lastModified))
        val since = call.header("If-Modified-Since")?.let { text ->
            runCatching { ZonedDateTime.parse(text.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }
                .getOrNull()
        }
        if (since != null && since >= lastModified) return Reply.empty(304, headers)
        return Reply.json(data.config, headers = headers)
    }

    private fun entries(call: Call): Reply {
        val locale = locale(call)
        val ids = call.query["id"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        val typeAlias = call.query["typeAlias"]
        val entries = data.cmsEntries
            .filter { ids == null || entryId(it) in ids }
            .filter { typeAlias == null || it.obj("_meta")?.string("typeAlias") == typeAlias }
            .map { served(it, locale) }
        return Reply.json(buildJsonObject { put("entries", jsonArrayOf(entries)) })
    }

    private fun entry(call: Call, id: String): Reply {
        val locale = locale(call)
        val entry = data.cmsEntries.firstOrNull { entryId(it) == id } ?: throw HttpError.notFound("No entry $id")
        return Reply.json(served(entry, locale))
    }

    /** The `locale` parameter (default: the configuration's defaultLanguage); 400 if not in locales.json. */
    private fun locale(call: Call): String {
        val locale = call.query["locale"]?.takeIf { it.isNotEmpty() } ?: data.setting("defaultLanguage").ifEmpty { "en" }
        val known = data.locales.mapNotNull { (it as? JsonObject)?.string("code") }
        if (locale !in known) throw HttpError.badRequest("Unknown locale $locale; known: ${known.joinToString()}")
        return locale
    }

    private fun entryId(entry: JsonObject) = entry.obj("_meta")?.string("id")

    /** The entry in [locale], with `_meta.locale` set. */
    private fun served(entry: JsonObject, locale: String): JsonObject {
        val localized = entry.localized(locale)
        val meta = JsonObject(LinkedHashMap(localized.obj("_meta") ?: JsonObject(emptyMap())).apply {
            put("locale", jsonString(locale))
        })
        return JsonObject(LinkedHashMap(localized).apply { put("_meta", meta) })
    }

    private fun httpDate(millis: Long): String =
        HTTP_DATE.format(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC))

    private companion object {
        /**
         * The live sessions, kept across a restart of the server in the same process (as the real
         * service keeps them while its data changes): a test that serves edited data on the same
         * port (`restartServer`) leaves the app's session key valid until it expires.
         */
        val sessions = ConcurrentHashMap<String, Session>()

        val HTTP_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
    }
}
