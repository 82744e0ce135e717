// Stand-in for the app's servers: the EPG (channels and programs) that the program guide asks;
// the app's code names no host for it, so this REST shape is the local server's own.
package localserver

import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * `GET {base}/epg/channels[/{id}]?locale=` and `GET {base}/epg/programs?channelId=&from=&to=&locale=`,
 * `GET {base}/epg/programs/{id}?locale=`, answering in the field names of the domain `Channel`
 * and `Program`. The program slots of catalog.json repeat on each day of `epgDays` (days from
 * today), at `startMinute` after local midnight, so there is always a live and a coming program.
 */
internal class EpgService(private val data: ServerData) {

    private val catalog = data.catalog
    private val resizer = data.setting("imageResizerServiceUrl")

    fun handle(call: Call): Reply {
        call.requireMethod("GET")
        val s = call.segments
        val locale = call.query["locale"]?.takeIf { it.isNotEmpty() } ?: data.setting("defaultLanguage").ifEmpty { "en" }
        return when {
            s.size == 2 && s[1] == "channels" ->
                Reply.json(buildJsonObject { put("channels", jsonArrayOf(catalog.channels.values.map { channel(it, locale) })) })
            s.size == 3 && s[1] == "channels" ->
                Reply.json(channel(catalog.channels[s[2]] ?: throw HttpError.notFound("No channel ${s[2]}"), locale))
            s.size == 2 && s[1] == "programs" -> programs(call, locale)
            s.size == 3 && s[1] == "programs" ->
                Reply.json(
                    catalog.programInstances(listOf(dateOf(s[2]) ?: throw HttpError.notFound("No program ${s[2]}")))
                        .firstOrNull { it.id == s[2] }
                        ?.let { program(it, locale) }
                        ?: throw HttpError.notFound("No program ${s[2]}")
                )
            else -> throw HttpError.notFound("No such endpoint: ${call.path}")
        }
    }

    private fun programs(call: Call, locale: String): Reply {
        val channelIds = call.query["channelId"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        channelIds?.firstOrNull { it !in catalog.channels }?.let { throw HttpError.notFound("No channel $it") }
        val today = LocalDate.now(catalog.timeZone)
        val from = call.longParam("from") ?: today.atStartOfDay(catalog.timeZone).toInstant().toEpochMilli()
        val to = call.longParam("to") ?: (from + DAY)
        if (to <= from) throw HttpError.badRequest("to must be after from")
        val days = catalog.epgDays.map { today.plusDays(it.toLong()) }
        val programs = catalog.programInstances(days)
            .filter { channelIds == null || it.channelId in channelIds }
            .filter { it.start < to && it.end > from }
            .sortedWith(compareBy({ it.channelId }, { it.start }))
            .map { program(it, locale) }
        return Reply.json(buildJsonObject { put("programs", jsonArrayOf(programs)) })
    }

    private fun channel(channel: JsonObject, locale: String): JsonObject {
        val c = channel.localized(locale)
        return buildJsonObject {
            put("id", c.string("id"))
            put("title", c.string("title"))
            put("description", c.string("description"))
            put("images", images(c.string("logo"), 1f, "Logo", "BackdropClean"))
            put("channelNumber", c.string("channelNumber"))
            put("language", c.string("language"))
            put("country", c.string("country"))
            put("provider", c.string("provider"))
            put("genres", genres(c.strings("genres")))
            put("media", stream(c))
        }
    }

    private fun program(program: ProgramInstance, locale: String): JsonObject {
        val p = program.slot.localized(locale)
        val channel = catalog.channels[program.channelId]?.localized(locale)
        return buildJsonObject {
            put("id", program.id)
            put("title", p.string("title"))
            put("description", p.string("description"))
            put("images", images(p.string("image"), 16f / 9f, "Backdrop", "BackdropClean"))
            put("directors", JsonArray(p.strings("directors").map(::jsonString)))
            put("country", p.string("country") ?: channel?.string("country"))
            put("producers", JsonArray(p.strings("producers").map(::jsonString)))
            put("provider", p.string("provider") ?: channel?.string("provider"))
            put("casts", JsonArray(p.strings("casts").map(::jsonString)))
            put("genres", genres(p.strings("genres")))
            put("media", channel?.let(::stream))
            put("mediaId", program.channelId)
            put("startTime", program.start)
            put("endTime", program.end)
            put("channelId", program.channelId)
            put("channelName", channel?.string("title"))
            put("parentalRatings", buildJsonArray {
                p.string("rating")?.let { rating -> add(buildJsonObject { put("scheme", "MPAA"); put("rating", rating) }) }
            })
            put("publishDate", program.start)
            put("publishDateRaw", Instant.ofEpochMilli(program.start).toString())
            put("duration", program.end - program.start)
        }
    }

    /** The domain `Image` list for a resizer path, one per type: `{type, aspectRatio, templateUrl, url}`. */
    private fun images(path: String?, aspectRatio: Float, vararg types: String): JsonElement = buildJsonArray {
        if (!path.isNullOrEmpty()) for (type in types) {
            add(buildJsonObject {
                put("type", type)
                put("aspectRatio", aspectRatio)
                put("templateUrl", "$resizer{transforms}/$path")
                put("url", resizer + path)
            })
        }
    }

    private fun genres(names: List<String>) = JsonArray(names.map { name ->
        buildJsonObject {
            put("id", name.lowercase())
            put("name", name)
        }
    })

    private fun stream(channel: JsonObject): String? =
        (channel["sources"] as? JsonArray)?.firstOrNull()?.let { (it as JsonObject).string("src") }

    private fun Call.longParam(name: String): Long? =
        query[name]?.takeIf { it.isNotEmpty() }?.let { it.toLongOrNull() ?: throw HttpError.badRequest("$name must be epoch milliseconds") }

    private fun dateOf(programId: String): LocalDate? =
        runCatching { LocalDate.parse(programId.takeLast(8), DAY_ID) }.getOrNull()

    internal companion object {
        const val DAY = 24 * 60 * 60 * 1000L
        val DAY_ID: DateTimeFormatter = DateTimeFormatter.BASIC_ISO_DATE
    }
}

/** One airing of a program slot: `<slot id>-<yyyyMMdd>`, from [start] to [end] (epoch ms). */
internal class ProgramInstance(val id: String, val slot: JsonObject, val channelId: String, val start: Long, val end: Long)

/** The airings of every program slot on [days] (a slot's own `days` list, if any, limits it). */
internal fun CatalogData.programInstances(days: List<LocalDate>): List<ProgramInstance> {
    val today = LocalDate.now(timeZone)
    return programs.flatMap { slot ->
        val slotDays = slot.array("days").mapNotNull { it.content()?.toLongOrNull() }.map { today.plusDays(it) }.toSet()
        days.filter { slotDays.isEmpty() || it in slotDays }.map { day ->
            val start = day.atStartOfDay(timeZone).toInstant().toEpochMilli() + (slot.long("startMinute") ?: 0) * 60_000
            val end = start + (slot.long("durationMinutes") ?: 30) * 60_000
            ProgramInstance(
                slot.string("id") + "-" + EpgService.DAY_ID.format(day), slot, slot.string("channelId").orEmpty(), start, end,
            )
        }
    }
}

/** The channel of a program airing id (`<slot id>-<yyyyMMdd>`), or null. */
internal fun CatalogData.channelOfProgram(id: String): String? {
    if (id.length < 10 || id[id.length - 9] != '-' || !id.takeLast(8).all(Char::isDigit)) return null
    val slotId = id.dropLast(9)
    return programs.firstOrNull { it.string("id") == slotId }?.string("channelId")
}
