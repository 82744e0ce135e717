// Stand-in for the app's servers: FenneRex ("Jump") search and recommendations, as
// FenneRexApiImpl asks them, over the movies and shows of catalog.json.
package localserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * `POST {base}/rex` with `{"resource": "search"|"contentSimilarity", "appKey", "params": {...}}`.
 * Answers `{"result": [{contentId, contenttype, rank, genres, imagebanner, imagelandscape,
 * imageportrait, title, contenttypeexternal}], "statusCode"}` (JumpSearchResults /
 * JumpRecommendations); errors carry the same shape with an empty result and the HTTP status.
 */
internal class RexService(private val data: ServerData) {

    /**
     * Answers POST requests to a one-segment path whose JSON body holds the configured appKey,
     * dispatching on resource: search scores movies and containers per query word (3 if found in a
     * title, 1 in a description, dropped if any word is absent), while contentSimilarity ranks
     * them by genres shared with the source, an episode or season counting as its series. Both
     * lists are cut to limit (1–100, default 20), ranked from 1 and titled from the requested
     * language's variant; errors answer an empty result with their status.
     */
    private val appKey = data.setting("fenneRexAppKey")
    private val videos = data.catalog.videos

    fun handle(call: Call): Reply {
        call.requireMethod("POST")
        if (call.segments.size != 1) throw HttpError.notFound("No such endpoint: ${call.path}")
        val body = call.jsonBody()
        if (body.string("appKey") != appKey) return failure(401, "Unknown appKey")
        val params = body.obj("params") ?: JsonObject(emptyMap())
        val locale = if (params.string("language") == "arabic") "ar" else "en"
        val limit = params.int("limit")?.coerceIn(1, 100) ?: 20
        return when (body.string("resource")) {
            "search" -> success(search(params.string("patterns").orEmpty()), locale, limit)
            "contentSimilarity" -> {
                val id = params.string("contentId").orEmpty()
                val source = videos[id] ?: data.catalog.channels[id] ?: return failure(404, "Unknown contentId $id")
                success(similar(source), locale, limit)
            }
            else -> failure(400, "resource must be search or contentSimilarity")
        }
    }

    /** Movies and shows holding every word of [patterns] in a title or description (any language), best first. */
    private fun search(patterns: String): List<JsonObject> {
        val words = patterns.split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return candidates().mapNotNull { video ->
            val titles = texts(video, "name")
            val descriptions = texts(video, "description") + texts(video, "long_description")
            var score = 0
            for (word in words) {
                score += when {
                    titles.any { it.contains(word, ignoreCase = true) } -> 3
                    descriptions.any { it.contains(word, ignoreCase = true) } -> 1
                    else -> return@mapNotNull null
                }
            }
            video to score
        }.sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenBy { it.first.string("name") }).map { it.first }
    }

    /** Movies and shows sharing a genre with [source] (an episode or season counts as its series; a channel by its `genres`), most shared first. */
    private fun similar(source: JsonObject): List<JsonObject> {
        val series = source.obj("custom_fields")?.string("1001seriesid")?.let { videos[it] }
        val origin = if (type(source) in setOf("episode", "season") && series != null) series else source
        val genres = genres(origin).map { it.lowercase() }.toSet()
        return candidates()
            .filter { it.string("id") != origin.string("id") }
            .map { it to genres(it).count { genre -> genre.lowercase() in genres } }
            .filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenByDescending { it.first.string("published_at") })
            .map { it.first }
    }

    private fun candidates() = videos.values.filter { type(it) == "movie" || type(it) == "container" }

    private fun type(video: JsonObject) = video.obj("custom_fields")?.string("1001assettypeinternal").orEmpty()

    private fun genres(video: JsonObject) =
        (video.obj("custom_fields")?.string("1001genre")?.split(',') ?: video.strings("genres")).map { it.trim() }.filter { it.isNotEmpty() }

    private fun texts(video: JsonObject, field: String): List<String> =
        listOfNotNull(video.string(field)) + video.array("variants").mapNotNull { (it as JsonObject).string(field) }

    private fun success(found: List<JsonObject>, locale: String, limit: Int): Reply {
        val result = found.take(limit).mapIndexed { index, video ->
            val fields = video.obj("custom_fields") ?: JsonObject(emptyMap())
            val variant = video.array("variants").map { it as JsonObject }.firstOrNull { it.string("language") == locale }
            buildJsonObject {
                put("contentId", video.string("id"))
                put("contenttype", fields.string("1001assettypeinternal"))
                put("rank", index + 1)
                put("genres", JsonArray(genres(video).map(::jsonString)))
                put("imagebanner", fields.string("1001imagebanner"))
                put("imagelandscape", fields.string("1001imagelandscape"))
                put("imageportrait", fields.string("1001imageportrait"))
                put("title", variant?.string("name") ?: video.string("name"))
                put("contenttypeexternal", fields.string("1001assettypeexternal"))
            }
        }
        return Reply.json(buildJsonObject {
            put("result", jsonArrayOf(result))
            put("statusCode", 200)
        })
    }

    private fun failure(status: Int, message: String) = Reply.json(buildJsonObject {
        put("result", JsonArray(emptyList()))
        put("statusCode", status)
        put("message", message)
    }, status)
}
