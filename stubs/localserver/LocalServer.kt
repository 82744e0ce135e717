// Stand-in for the app's servers: one small local HTTP server (plain http on 127.0.0.1) that answers
// for the config service, the CMS, the Playback API, the EPG, FenneRex, the middleware, the
// favourites service and the image resizer, from the data files in stubs/localserver/data.
package localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The one local server that stands in for every server the app talks to. It reads the data files
 * of [dataDir] at [start], writes `{{base}}` in them as [baseUrl], and keeps what the app changes
 * (sessions, SMS codes, favourites, play-heads) in memory until [stop].
 *
 * @param port the port to listen on; 0 picks a free one.
 */
class LocalServer(
    private val dataDir: File = File("stubs/localserver/data"),
    private val port: Int = 0,
) {
    private var httpServer: HttpServer? = null
    private var executor: ExecutorService? = null
    private var services: Services? = null

    /** `http://127.0.0.1:<port>` of the running server. */
    val baseUrl: String
        get() = "http://127.0.0.1:" + checkNotNull(httpServer) { "LocalServer is not started" }.address.port

    /**
     * The country the Playback API takes a caller to be in, when the request names none
     * (`X-Client-Geo` header or `client_geo` query). Starts as catalog.json's `clientCountry`.
     */
    @Volatile
    var clientCountry: String = ""

    fun start(): LocalServer = apply {
        check(httpServer == null) { "LocalServer is already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        httpServer = server
        try {
            val data = ServerData.load(dataDir, baseUrl)
            clientCountry = data.catalog.clientCountry
            services = Services(this, data)
        } catch (e: Exception) {
            httpServer = null
            server.stop(0)
            throw e
        }
        val threads = AtomicInteger()
        val pool = Executors.newFixedThreadPool(4) { runnable ->
            Thread(runnable, "localserver-" + threads.incrementAndGet()).apply { isDaemon = true }
        }
        executor = pool
        server.executor = pool
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() {
        httpServer?.stop(0)
        executor?.shutdownNow()
        httpServer = null
        executor = null
        services = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange)
            route(call, checkNotNull(services))
        } catch (e: HttpError) {
            e.reply
        } catch (e: Exception) {
            Reply.json(errorBody(500, e.toString()), 500)
        }
        try {
            reply.send(exchange)
        } catch (_: Exception) {
            // The client went away.
        } finally {
            exchange.close()
        }
    }

    private fun route(call: Call, services: Services): Reply =
        when (call.segments.firstOrNull()) {
            null -> services.index(call)
            "session", "metadata", "status", "locales", "entries" -> services.config.handle(call)
            "playback" -> services.playback.handle(call)
            "epg" -> services.epg.handle(call)
            "rex" -> services.rex.handle(call)
            "mw" -> services.middleware.handle(call)
            "favorites" -> services.favorites.handle(call)
            "images" -> services.images.handle(call)
            "media" -> services.media(call)
            "store" -> services.store(call)
            else -> throw HttpError.notFound("No such endpoint: ${call.path}")
        }
}

/** Every part of the server, built over the data read at start. */
internal class Services(val server: LocalServer, val data: ServerData) {
    val config = ConfigService(data)
    val playback = PlaybackApi(server, data)
    val epg = EpgService(data)
    val rex = RexService(data)
    val tokens = Tokens(data.accounts.tokenSecret)
    val users = UserStore(data.accounts)
    val middleware = MiddlewareService(data, tokens, playback, users)
    val favorites = FavoritesService(tokens, playback, users)
    val images = ImageResizer()

    fun index(call: Call): Reply {
        call.requireMethod("GET")
        return Reply.json(buildJsonObject {
            put("name", "App1001 local server (stand-in for the app's servers)")
            put("baseUrl", server.baseUrl)
            put("readme", "stubs/localserver/README.md")
        })
    }

    /** `GET /media/{file}`: a file of data/media, with single byte ranges. */
    fun media(call: Call): Reply {
        call.requireMethod("GET", "HEAD")
        val name = call.segments.getOrNull(1)
        if (call.segments.size != 2 || name == null || name.startsWith(".")) throw HttpError.notFound("No such media")
        val file = File(data.dir, "media/$name")
        if (!file.isFile) throw HttpError.notFound("No such media: $name")
        val type = when (file.extension.lowercase()) {
            "mp4" -> "video/mp4"
            "mpd" -> "application/dash+xml"
            "m3u8" -> "application/vnd.apple.mpegurl"
            else -> "application/octet-stream"
        }
        val bytes = file.readBytes()
        val range = call.header("Range")?.let { Regex("""bytes=(\d*)-(\d*)""").matchEntire(it.trim()) }
        if (range != null && bytes.isNotEmpty()) {
            val (from, to) = range.destructured
            val start = if (from.isEmpty()) maxOf(0, bytes.size - (to.toIntOrNull() ?: 0)) else from.toInt()
            val end = if (from.isEmpty() || to.isEmpty()) bytes.size - 1 else minOf(to.toInt(), bytes.size - 1)
            if (start > end || start >= bytes.size) {
                return Reply(416, ByteArray(0), null, mapOf("Content-Range" to "bytes */${bytes.size}"))
            }
            return Reply(
                206, bytes.copyOfRange(start, end + 1), type,
                mapOf("Content-Range" to "bytes $start-$end/${bytes.size}", "Accept-Ranges" to "bytes"),
            )
        }
        return Reply(200, bytes, type, mapOf("Accept-Ranges" to "bytes"))
    }

    /** `GET /store/{package}`: where the configuration's `storeUrlAndroid` points. */
    fun store(call: Call): Reply {
        call.requireMethod("GET")
        val name = call.segments.drop(1).joinToString("/").ifEmpty { "app" }
        val html = "<!doctype html><title>$name</title><p>Store page of $name (local stand-in).</p>"
        return Reply(200, html.toByteArray(), "text/html; charset=utf-8")
    }
}

/** One request: method, decoded path segments, query, headers and body. */
internal class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.path ?: "/"
    val segments: List<String> = path.split('/').filter { it.isNotEmpty() }
    val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun requireMethod(vararg methods: String) {
        if (method !in methods) {
            throw HttpError(Reply.json(errorBody(405, "Use ${methods.joinToString()} on $path"), 405, mapOf("Allow" to methods.joinToString())))
        }
    }

    /** The body as a JSON object, or 400. */
    fun jsonBody(): JsonObject =
        runCatching { DataJson.parseToJsonElement(String(body, Charsets.UTF_8)) as JsonObject }
            .getOrElse { throw HttpError.badRequest("The body must be a JSON object") }

    /** The query parameter [name] as an Int, [default] when absent, or 400. */
    fun intParam(name: String, default: Int, range: IntRange = 0..Int.MAX_VALUE): Int {
        val text = query[name]?.takeIf { it.isNotEmpty() } ?: return default
        return text.toIntOrNull()?.takeIf { it in range }
            ?: throw HttpError.badRequest("$name must be a whole number in ${range.first}..${range.last}")
    }

    private companion object {
        fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
                val name = pair.substringBefore('=')
                val value = if ('=' in pair) pair.substringAfter('=') else ""
                decode(name) to decode(value)
            }

        fun decode(text: String): String = runCatching { URLDecoder.decode(text, Charsets.UTF_8) }.getOrDefault(text)
    }
}

/** An answer: status, body, content type and extra headers. */
internal class Reply(
    val status: Int,
    val body: ByteArray,
    val contentType: String?,
    val headers: Map<String, String> = emptyMap(),
) {
    fun send(exchange: HttpExchange) {
        contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
        headers.forEach { (name, value) -> exchange.responseHeaders.set(name, value) }
        val noBody = status == 204 || status == 304 || exchange.requestMethod.equals("HEAD", ignoreCase = true)
        if (noBody || body.isEmpty()) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    companion object {
        fun json(element: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
            Reply(status, element.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8", headers)

        fun empty(status: Int, headers: Map<String, String> = emptyMap()) = Reply(status, ByteArray(0), null, headers)
    }
}

/** Thrown to answer at once with [reply]. */
internal class HttpError(val reply: Reply) : RuntimeException(null, null, false, false) {
    constructor(status: Int, body: JsonElement) : this(Reply.json(body, status))

    companion object {
        fun badRequest(message: String) = HttpError(400, errorBody(400, message))
        fun unauthorized(message: String) = HttpError(401, errorBody(401, message))
        fun forbidden(message: String) = HttpError(403, errorBody(403, message))
        fun notFound(message: String) = HttpError(404, errorBody(404, message))
    }
}

/** The plain error body of the endpoints that have no error shape of their own. */
internal fun errorBody(status: Int, message: String): JsonObject = buildJsonObject {
    put("status", status)
    put("message", message)
}

internal fun jsonArrayOf(items: Iterable<JsonElement>) = JsonArray(items.toList())

internal fun jsonString(text: String?) = JsonPrimitive(text)

/**
 * Starts the server by itself: `args[0]` is the port (default 8080), `args[1]` the data folder
 * (default stubs/localserver/data). Prints the base URL and runs until the process ends.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val dataDir = File(args.getOrNull(1) ?: "stubs/localserver/data")
    require(dataDir.isDirectory) { "No data folder at ${dataDir.absolutePath}; run from the project root or pass it" }
    val server = LocalServer(dataDir, port).start()
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread {
        server.stop()
        stopped.countDown()
    })
    println(server.baseUrl)
    System.out.flush()
    stopped.await()
}
