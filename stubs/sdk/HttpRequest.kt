// Stand-in for the config-service SDK (not served): a GET request with headers, sent with OkHttp.
package sdk

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpRequest(val url: String) {
    private val builder = Request.Builder().url(url)

    fun addHeader(name: String, value: String) {
        builder.header(name, value)
    }

    /** Sends the request; any status comes back as a response, a failed connection as code 1. */
    @Throws(ControlException::class)
    fun execute(client: OkHttpClient): HttpResponse = try {
        client.newCall(builder.build()).execute().use { response ->
            HttpResponse(
                response.code,
                response.body?.bytes(),
                response.headers.getDate("Date")?.time ?: System.currentTimeMillis(),
            )
        }
    } catch (e: IOException) {
        throw ControlException(1, e)
    }
}
