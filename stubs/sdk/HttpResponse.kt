// Stand-in for the config-service SDK (not served): the answer to an HttpRequest.
package sdk

/** [date] is the server's clock (its Date header) in epoch milliseconds. */
class HttpResponse(@JvmField val code: Int, @JvmField val body: ByteArray?, val date: Long) {
    fun text(): String = body?.decodeToString() ?: ""
}
