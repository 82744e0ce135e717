// Stand-in for the app's servers: the Brightcove Playback API (videos, search, playlists, geo
// check) that BrightcoveApiImpl and the Catalog stand-in ask, over catalog.json.
package localserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * `{base}/playback/v1/accounts/{accountId}/videos/{id}`, `…/videos?q=&offset=&limit=&sort=` and
 * `…/playlists/{id}?offset=&limit=`, with `Authorization: BCOV-Policy <policy key>`.
 */
internal class PlaybackApi(private val server: LocalServer, private val data: ServerData) {

    private val catalog = data.catalog
    val accountId = data.setting("brightcoveAccountId")
    private val policyKey = data.setting("brightcovePolicyKey")

    fun handle(call: Call): Reply {
        call.requireMethod("GET")
        val s = call.segments
        if (s.size < 5 || s[1] != "v1" || s[2] != "accounts") throw notFound("RESOURCE_NOT_FOUND", "No such endpoint: ${call.path}")
        checkPolicyKey(call)
        if (s[3] != accountId) throw notFound("RESOURCE_NOT_FOUND", "Unknown account ${s[3]}")
        val country = country(call)
        return when {
            s[4] == "videos" && s.size == 5 -> search(call, country)
            s[4] == "videos" && s.size == 6 -> videoReply(s[5], country)
            s[4] == "playlists" && s.size == 6 -> playlist(call, s[5], country)
            else -> throw notFound("RESOURCE_NOT_FOUND", "No such endpoint: ${call.path}")
        }
    }

    /** The policy key from `Authorization: BCOV-Policy <key>`, `BCOV-Policy: <key>` or `Accept: …;pk=<key>`. */
    private fun checkPolicyKey(call: Call) {
        val key = call.header("Authorization")?.trim()?.takeIf { it.startsWith("BCOV-Policy ", ignoreCase = true) }
            ?.substringAfter(' ')?.trim()
            ?: call.header("BCOV-Policy")?.trim()
            ?: call.header("Accept")?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("pk=") }?.removePrefix("pk=")
        if (key != policyKey) {
            throw HttpError(401, errors(error("INVALID_POLICY_KEY", "Request policy key is missing or invalid")))
        }
    }

    /** The caller's country: `X-Client-Geo` header, `client_geo` query, else [LocalServer.clientCountry]. */
    private fun country(call: Call): String =
        (call.header("X-Client-Geo") ?: call.query["client_geo"] ?: server.clientCountry).trim().lowercase()

    private fun serviceBlocked(country: String) =
        catalog.serviceCountries.isNotEmpty() && country !in catalog.serviceCountries

    /** A video's own `geo` rule: `{countries: [...], exclude_countries: bool}`. */
    private fun videoBlocked(video: JsonObject, country: String): Boolean {
        val geo = video.obj("geo") ?: return false
        val listed = country in geo.strings("countries").map { it.lowercase() }
        return if (geo.boolean("exclude_countries") == true) listed else !listed
    }

    private fun videoReply(id: String, country: String): Reply {
        val video = video(id) ?: throw notFound("VIDEO_NOT_FOUND", "The designated resource was not found.")
        if (serviceBlocked(country) || videoBlocked(video, country)) throw HttpError(403, errors(geoError(country)))
        return Reply.json(served(video))
    }

    private fun search(call: Call, country: String): Reply {
        val offset = call.intParam("offset", 0)
        val limit = call.intParam("limit", 20, 1..1000)
        val found = sorted(find(call.query["q"].orEmpty()), call.query["sort"])
        return listReply(buildJsonObject { put("count", found.size) }, found, offset, limit, country)
    }

    private fun playlist(call: Call, id: String, country: String): Reply {
        val playlist = catalog.playlists[id] ?: throw notFound("RESOURCE_NOT_FOUND", "The designated resource was not found.")
        val offset = call.intParam("offset", 0)
        val limit = call.intParam("limit", 20, 1..1000)
        val videos = playlistVideos(playlist)
        val head = buildJsonObject {
            put("id", id)
            put("account_id", accountId)
            put("name", playlist.string("name"))
            put("description", playlist.string("description"))
            put("type", playlist.string("type"))
            put("reference_id", playlist.string("reference_id") ?: id)
            put("count", videos.size)
        }
        return listReply(head, videos, offset, limit, country)
    }

    /** [head] plus one page of [videos]; when the country is outside the service, no videos and a CLIENT_GEO error. */
    private fun listReply(head: JsonObject, videos: List<JsonObject>, offset: Int, limit: Int, country: String): Reply {
        val blocked = serviceBlocked(country)
        val page = if (blocked) emptyList() else videos.drop(offset).take(limit).map(::served)
        return Reply.json(JsonObject(LinkedHashMap(head).apply {
            put("videos", jsonArrayOf(page))
            if (blocked) put("errors", errors(geoError(country)))
        }))
    }

    /** The videos of a playlist: `video_ids` in order (EXPLICIT), else those matching its `search`, in its `type`'s order. */
    fun playlistVideos(playlist: JsonObject): List<JsonObject> {
        val type = playlist.string("type").orEmpty().uppercase()
        if (type == "EXPLICIT" || "video_ids" in playlist) {
            return playlist.strings("video_ids").mapNotNull { catalog.videos[it] }
        }
        val found = find(playlist.string("search").orEmpty())
        return when {
            type.endsWith("ALPHABETICAL") -> sorted(found, "name")
            type.endsWith("OLDEST_TO_NEWEST") -> sorted(found, "published_at")
            else -> sorted(found, "-published_at")
        }
    }

    /** A catalog video, or the live video of a channel (by channel or program id). */
    fun video(id: String): JsonObject? {
        catalog.videos[id]?.let { return it }
        val channel = catalog.channels[id] ?: catalog.channelOfProgram(id)?.let { catalog.channels[it] } ?: return null
        return buildJsonObject {
            put("id", id)
            put("name", channel.string("title"))
            put("description", channel.string("description"))
            put("long_description", channel.string("description"))
            put("duration", 0)
            put("custom_fields", buildJsonObject {
                put("1001assettypeinternal", "live")
                put("1001channelid", channel.string("id"))
            })
            put("sources", channel["sources"] ?: JsonArray(emptyList()))
            channel.obj("locales")?.obj("ar")?.let { ar ->
                put("variants", jsonArrayOf(listOf(buildJsonObject {
                    put("language", "ar")
                    put("name", ar.string("title"))
                    put("description", ar.string("description"))
                })))
            }
        }
    }

    /**
     * The video as the Playback API answers it: without the server-side `geo` rule, with
     * `account_id`, and with each variant's `custom_fields` completed from the top-level ones.
     */
    fun served(video: JsonObject): JsonObject {
        val fields = video.obj("custom_fields") ?: JsonObject(emptyMap())
        return JsonObject(LinkedHashMap(video).apply {
            remove("geo")
            put("account_id", jsonString(accountId))
            video["variants"]?.let { variants ->
                put("variants", jsonArrayOf((variants as JsonArray).map { variant ->
                    val own = (variant as JsonObject).obj("custom_fields") ?: JsonObject(emptyMap())
                    JsonObject(LinkedHashMap(variant).apply { put("custom_fields", JsonObject(fields + own)) })
                }))
            }
        })
    }

    /** [field] of the video in [locale] (from its variant of that language), else the top-level one. */
    fun text(video: JsonObject, field: String, locale: String): String =
        variant(video, locale)?.string(field) ?: video.string(field).orEmpty()

    /** A custom field of the video in [locale]. */
    fun customField(video: JsonObject, name: String, locale: String = ""): String? =
        variant(video, locale)?.obj("custom_fields")?.string(name) ?: video.obj("custom_fields")?.string(name)

    private fun variant(video: JsonObject, locale: String): JsonObject? =
        video.array("variants").map { it as JsonObject }
            .firstOrNull { it.string("language")?.substringBefore('-') == locale && locale.isNotEmpty() }

    /**
     * The catalog videos that match [q] (Playback API search syntax): `field:value` terms match a
     * custom field (a whole value or one of its comma-separated parts, any case), `tags`, `id`,
     * `reference_id`, or a word of `name`/`description`/`long_description`; other words match the
     * name, descriptions or tags, in any language. Every term must match, except those written
     * `-term`, which must not; a leading `+` is allowed. Values may be quoted.
     */
    fun find(q: String): List<JsonObject> {
        val terms = terms(q)
        return catalog.videos.values.filter { video ->
            terms.all { (exclude, term) -> matches(video, term) != exclude }
        }
    }

    private fun terms(q: String): List<Pair<Boolean, String>> {
        val terms = mutableListOf<Pair<Boolean, String>>()
        var i = 0
        while (i < q.length) {
            if (q[i].isWhitespace()) {
                i++
                continue
            }
            var exclude = false
            if (q[i] == '+' || q[i] == '-') {
                exclude = q[i] == '-'
                i++
            }
            val term = StringBuilder()
            var quoted = false
            while (i < q.length && (quoted || !q[i].isWhitespace())) {
                if (q[i] == '"') quoted = !quoted else term.append(q[i])
                i++
            }
            if (term.isNotEmpty()) terms += exclude to term.toString()
        }
        return terms
    }

    private fun matches(video: JsonObject, term: String): Boolean {
        val colon = term.indexOf(':')
        if (colon > 0) {
            val key = term.substring(0, colon)
            val value = term.substring(colon + 1)
            return when (key) {
                "tags" -> video.strings("tags").any { it.equals(value, ignoreCase = true) }
                "id", "reference_id" -> video.string(key) == value
                "name", "description", "long_description" -> video.string(key).orEmpty().contains(value, ignoreCase = true)
                else -> video.obj("custom_fields")?.string(key)?.let { field ->
                    field.equals(value, ignoreCase = true) || field.split(',').any { it.trim().equals(value, ignoreCase = true) }
                } ?: false
            }
        }
        val texts = buildList {
            add(video)
            video.array("variants").forEach { add(it as JsonObject) }
        }.flatMap { listOfNotNull(it.string("name"), it.string("description"), it.string("long_description")) } +
            video.strings("tags")
        return texts.any { it.contains(term, ignoreCase = true) }
    }

    /** Sorted by a top-level field, `-field` for descending; unsorted for null. */
    private fun sorted(videos: List<JsonObject>, sort: String?): List<JsonObject> {
        if (sort.isNullOrEmpty()) return videos
        val descending = sort.startsWith('-')
        val field = sort.removePrefix("-").removePrefix("+").let { if (it == "created_at") "published_at" else it }
        val comparator = Comparator<JsonObject> { a, b ->
            val x = a.string(field).orEmpty()
            val y = b.string(field).orEmpty()
            val numbers = x.toLongOrNull() to y.toLongOrNull()
            if (numbers.first != null && numbers.second != null) numbers.first!!.compareTo(numbers.second!!)
            else x.compareTo(y, ignoreCase = true)
        }
        return videos.sortedWith(if (descending) comparator.reversed() else comparator)
    }

    private fun geoError(country: String) = buildJsonObject {
        put("client_geo", country)
        put("error_code", "ACCESS_DENIED")
        put("error_subcode", "CLIENT_GEO")
        put("message", "Access to this resource is forbidden by access policy.")
    }

    private fun error(code: String, message: String) = buildJsonObject {
        put("error_code", code)
        put("message", message)
    }

    private fun errors(vararg errors: JsonElement) = JsonArray(errors.toList())

    private fun notFound(code: String, message: String) = HttpError(404, errors(error(code, message)))
}
