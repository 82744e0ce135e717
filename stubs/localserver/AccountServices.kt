// Stand-in for the app's servers: the middleware (SMS sign-in codes, play-heads) that
// MiddlewareApiImpl asks and the favourites service that MwFavoritesApiImpl asks, with the
// accounts of accounts.json and their state kept in memory.
package localserver

import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

/**
 * The custom token that `sms/verify` gives, `<uid>.<signature>` with uid `uid-<digits of the
 * number>`, and its check as `Authorization: Bearer <token>` (the Firebase stand-in hands the
 * custom token back as the ID token).
 */
internal class Tokens(secret: String) {
    private val key = SecretKeySpec(secret.toByteArray(), "HmacSHA256")

    /**
     * A Firebase custom token is a JWT signed with a service-account key. This token is only the
     * uid, a dot, and the first 16 bytes of an HMAC-SHA256 of the uid in hex, so it is not a JWT.
     */
    fun issue(uid: String): String = "$uid.${sign(uid)}"

    /** The uid of a token this server issued, or null. */
    fun uidOf(token: String): String? {
        val uid = token.substringBeforeLast('.', "")
        return uid.takeIf { it.isNotEmpty() && token.substringAfterLast('.') == sign(it) }
    }

    /** The uid of the request's bearer token, or 401. */
    fun bearer(call: Call): String {
        val header = call.header("Authorization")?.trim().orEmpty()
        if (!header.startsWith("Bearer ", ignoreCase = true)) throw HttpError.unauthorized("Authorization: Bearer <token> is required")
        return uidOf(header.substring(7).trim()) ?: throw HttpError.unauthorized("Invalid token")
    }

    private fun sign(uid: String): String =
        Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(uid.toByteArray()).take(16).joinToString("") { "%02x".format(it) }

    companion object {
        fun uidOfNumber(number: String) = "uid-" + number.filter(Char::isDigit)
    }
}

/** Favourites (newest last) and play-heads per uid, seeded from accounts.json. */
internal class UserStore(accounts: AccountsData) {
    class Playhead(val seconds: Int, val updatedAt: Long)

    private val favorites = ConcurrentHashMap<String, LinkedHashSet<String>>()
    private val playheads = ConcurrentHashMap<String, LinkedHashMap<String, Playhead>>()

    init {
        val now = System.currentTimeMillis()
        accounts.accounts.forEach { (number, account) ->
            val uid = Tokens.uidOfNumber(number)
            favorites[uid] = LinkedHashSet(account.strings("favorites"))
            playheads[uid] = LinkedHashMap<String, Playhead>().apply {
                account.obj("playheads")?.forEach { (videoId, seconds) ->
                    put(videoId, Playhead((seconds as? JsonPrimitive)?.intOrNull ?: 0, now))
                }
            }
        }
    }

    fun favorites(uid: String): List<String> = set(uid).let { synchronized(it) { it.toList() } }

    /** Adds or removes; true when that changed anything. */
    fun setFavorite(uid: String, id: String, favorite: Boolean): Boolean =
        set(uid).let { synchronized(it) { if (favorite) it.add(id) else it.remove(id) } }

    fun clearFavorites(uid: String): Int = set(uid).let { synchronized(it) { it.size.also { _ -> it.clear() } } }

    fun playheads(uid: String): Map<String, Playhead> = heads(uid).let { synchronized(it) { LinkedHashMap(it) } }

    fun savePlayhead(uid: String, videoId: String, seconds: Int) {
        heads(uid).let { synchronized(it) { it.remove(videoId); it[videoId] = Playhead(seconds, System.currentTimeMillis()) } }
    }

    private fun set(uid: String) = favorites.getOrPut(uid) { LinkedHashSet() }

    private fun heads(uid: String) = playheads.getOrPut(uid) { LinkedHashMap() }
}

/**
 * Under `{base}/mw/`: `POST sms/send {number}`, `POST sms/verify {number, code}`,
 * `GET codes/{number}`, `GET brightcove/xdr/playheads/{uid or video id}` and
 * `POST brightcove/xdr/playheads/{uid} {videoId, playhead_seconds}`.
 */
internal class MiddlewareService(
    private val data: ServerData,
    private val tokens: Tokens,
    private val playback: PlaybackApi,
    private val users: UserStore,
) {
    private class Verification(val sid: String, val code: String, val created: Long, val expires: Long) {
        val attempts = mutableListOf<Pair<String, Long>>()
        var checks = 0
    }

    private val rules = data.accounts
    private val random = SecureRandom()
    private val pending = HashMap<String, Verification>()
    private val sends = HashMap<String, MutableList<Long>>()
    private val lastCodes = HashMap<String, Pair<String, Long>>()
    private val serviceSid = "VA" + hex(16)
    private val accountSid = "AC" + hex(16)

    fun handle(call: Call): Reply {
        val s = call.segments.drop(1)
        return when {
            s == listOf("sms", "send") -> { call.requireMethod("POST"); send(call) }
            s == listOf("sms", "verify") -> { call.requireMethod("POST"); verify(call) }
            s.size == 2 && s[0] == "codes" -> { call.requireMethod("GET"); code(s[1]) }
            s.size == 4 && s.take(3) == listOf("brightcove", "xdr", "playheads") -> {
                call.requireMethod("GET", "POST")
                if (call.method == "GET") getPlayheads(call, s[3]) else postPlayhead(call, s[3])
            }
            else -> throw HttpError.notFound("No such endpoint: ${call.path}")
        }
    }

    private fun send(call: Call): Reply {
        val number = call.jsonBody().string("number").orEmpty().trim()
        if (!rules.numberPattern.matches(number)) throw twilioError(400, 60200, "Invalid parameter `To`: $number")
        if (!rules.allowAnyNumber && number !in rules.accounts) throw twilioError(403, 60410, "This number may not sign in")
        val now = System.currentTimeMillis()
        val verification = synchronized(this) {
            val recent = sends.getOrPut(number) { mutableListOf() }
            recent.removeAll { it <= now - rules.sendWindowMinutes * 60_000L }
            if (recent.size >= rules.maxSendsPerWindow) throw twilioError(429, 60203, "Max send attempts reached")
            recent += now
            val current = pending[number]?.takeIf { it.expires > now }
                ?: Verification("VE" + hex(16), newCode(number), now, now + rules.codeValidityMinutes * 60_000L)
                    .also { pending[number] = it }
            current.attempts += ("VL" + hex(16)) to now
            lastCodes[number] = current.code to current.expires
            current
        }
        return Reply.json(buildJsonObject {
            put("sid", verification.sid)
            put("serviceSid", serviceSid)
            put("accountSid", accountSid)
            put("to", number)
            put("channel", "sms")
            put("status", "pending")
            put("valid", false)
            put("lookup", buildJsonObject { put("carrier", null as String?) })
            put("amount", null as String?)
            put("payee", null as String?)
            put("sendCodeAttempts", jsonArrayOf(verification.attempts.map { (sid, time) ->
                buildJsonObject {
                    put("attempt_sid", sid)
                    put("channel", "sms")
                    put("time", Instant.ofEpochMilli(time).toString())
                }
            }))
            put("dateCreated", Instant.ofEpochMilli(verification.created).toString())
            put("dateUpdated", Instant.ofEpochMilli(now).toString())
            put("url", data.setting("middlewareServiceUrl") + "sms/verifications/" + verification.sid)
        }, 201)
    }

    private fun verify(call: Call): Reply {
        val body = call.jsonBody()
        val number = body.string("number").orEmpty().trim()
        val code = body.string("code").orEmpty().trim()
        if (!rules.numberPattern.matches(number)) throw twilioError(400, 60200, "Invalid parameter `To`: $number")
        if (!Regex("\\d{6}").matches(code)) throw twilioError(400, 60200, "Invalid parameter `Code`")
        val now = System.currentTimeMillis()
        synchronized(this) {
            val verification = pending[number]?.takeIf { it.expires > now }
                ?: throw twilioError(404, 20404, "No pending code for $number; send one first")
            if (verification.checks >= rules.maxVerifyAttempts) throw twilioError(429, 60202, "Max check attempts reached")
            if (verification.code != code) {
                verification.checks++
                throw twilioError(401, 60200, "Invalid code")
            }
            pending.remove(number)
        }
        val uid = Tokens.uidOfNumber(number)
        return Reply.json(buildJsonObject {
            put("token", tokens.issue(uid))
            put("uid", uid)
            put("status", "approved")
        })
    }

    /** The last code sent to a number (for tests and a person trying the app). */
    private fun code(number: String): Reply {
        val full = if (number.startsWith("+")) number else "+$number"
        val (code, expires) = synchronized(this) { lastCodes[full] } ?: throw HttpError.notFound("No code was sent to $full")
        return Reply.json(buildJsonObject {
            put("number", full)
            put("code", code)
            put("expiresAt", expires)
            put("pending", synchronized(this@MiddlewareService) { pending[full]?.code == code })
        })
    }

    /** `{uid}`: every play-head of that user, newest first; `{video id}`: that video's, as a list of 0 or 1. */
    private fun getPlayheads(call: Call, id: String): Reply {
        val uid = tokens.bearer(call)
        val locale = call.query["locale"].orEmpty()
        val heads = users.playheads(uid)
        val list = when {
            id == uid -> heads.entries.reversed().mapNotNull { (videoId, head) -> playheadVideo(videoId, head.seconds, locale) }
            id.startsWith("uid-") -> throw HttpError.forbidden("The token is not $id's")
            playback.video(id) == null -> throw HttpError.notFound("No video $id")
            else -> listOfNotNull(heads[id]?.let { playheadVideo(id, it.seconds, locale) })
        }
        return Reply.json(jsonArrayOf(list))
    }

    private fun postPlayhead(call: Call, userId: String): Reply {
        val uid = tokens.bearer(call)
        if (uid != userId) throw HttpError.forbidden("The token is not $userId's")
        val body = call.jsonBody()
        val videoId = body.string("videoId") ?: body.string("id") ?: throw HttpError.badRequest("videoId is required")
        val seconds = (body["playhead_seconds"] as? JsonPrimitive)?.intOrNull?.takeIf { it >= 0 }
            ?: throw HttpError.badRequest("playhead_seconds must be a whole number of seconds, 0 or more")
        if (playback.video(videoId) == null) throw HttpError.notFound("No video $videoId")
        users.savePlayhead(uid, videoId, seconds)
        return Reply.json(checkNotNull(playheadVideo(videoId, seconds, call.query["locale"].orEmpty())))
    }

    /** The MwBCOVVideo shape: the video's fields plus `playhead_seconds`. */
    private fun playheadVideo(videoId: String, seconds: Int, locale: String): JsonObject? {
        val video = playback.video(videoId) ?: return null
        val fields = playback.served(video).obj("custom_fields") ?: JsonObject(emptyMap())
        return buildJsonObject {
            put("id", videoId)
            put("name", playback.text(video, "name", locale))
            put("description", playback.text(video, "description", locale))
            put("long_description", playback.text(video, "long_description", locale))
            put("playhead_seconds", seconds)
            put("duration", video.long("duration") ?: 0)
            put("offline_enabled", video.boolean("offline_enabled") ?: false)
            put("published_at", video.string("published_at").orEmpty())
            put("updated_at", video.string("updated_at").orEmpty())
            put("reference_id", video.string("reference_id").orEmpty())
            put("custom_fields", JsonObject(fields.mapValues { (_, v) -> jsonString(v.content().orEmpty()) }))
        }
    }

    private fun newCode(number: String): String =
        rules.accounts[number]?.string("fixedCode") ?: "%06d".format(random.nextInt(1_000_000))

    private fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun twilioError(status: Int, code: Int, message: String) = HttpError(status, buildJsonObject {
        put("status", status)
        put("code", code)
        put("message", message)
    })
}

/**
 * Under `{base}/favorites/`: `accounts/{uid}/favorites` GET (`?locale=`) and DELETE (all),
 * `accounts/{uid}/favorites/{id}` PUT or POST (add) and DELETE (remove). Bearer token of that uid.
 */
internal class FavoritesService(
    private val tokens: Tokens,
    private val playback: PlaybackApi,
    private val users: UserStore,
) {
    fun handle(call: Call): Reply {
        val s = call.segments.drop(1)
        if (s.size !in 3..4 || s[0] != "accounts" || s[2] != "favorites") throw HttpError.notFound("No such endpoint: ${call.path}")
        val uid = s[1]
        val id = s.getOrNull(3)
        if (id == null) call.requireMethod("GET", "DELETE") else call.requireMethod("PUT", "POST", "DELETE")
        if (tokens.bearer(call) != uid) throw HttpError.forbidden("The token is not $uid's")
        return when {
            id == null && call.method == "GET" -> {
                val locale = call.query["locale"].orEmpty()
                Reply.json(jsonArrayOf(users.favorites(uid).reversed().mapNotNull { favoriteItem(it, locale) }))
            }
            id == null -> {
                val removed = users.clearFavorites(uid)
                Reply.json(buildJsonObject {
                    put("success", true)
                    put("removed", removed)
                })
            }
            call.method == "DELETE" -> changed(id, false, users.setFavorite(uid, id, false))
            else -> {
                if (playback.video(id) == null) throw HttpError.notFound("No video $id")
                changed(id, true, users.setFavorite(uid, id, true))
            }
        }
    }

    private fun changed(id: String, favorite: Boolean, changed: Boolean) = Reply.json(buildJsonObject {
        put("success", true)
        put("id", id)
        put("isFavorite", favorite)
        put("changed", changed)
    })

    /** `{id, name, assetTypeInternal, subtypeExternal, posterUrl, backdropUrl, bannerUrl}`; the URLs are resizer paths. */
    private fun favoriteItem(id: String, locale: String): JsonObject? {
        val video = playback.video(id) ?: return null
        return buildJsonObject {
            put("id", id)
            put("name", playback.text(video, "name", locale))
            put("assetTypeInternal", playback.customField(video, "1001assettypeinternal").orEmpty())
            put("subtypeExternal", playback.customField(video, "1001assettypeexternal").orEmpty())
            put("posterUrl", playback.customField(video, "1001imageportrait").orEmpty())
            put("backdropUrl", playback.customField(video, "1001imagelandscape").orEmpty())
            put("bannerUrl", playback.customField(video, "1001imagebanner").orEmpty())
        }
    }
}
