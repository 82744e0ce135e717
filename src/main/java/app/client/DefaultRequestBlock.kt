/*
 * Gives every request of the client a base URL and a fixed set of default headers.
 */
package app.client

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.headers

class DefaultRequestBlock(
    private val url: String,
    private val headers: Map<String, String>,
) : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.url(url)
        // Headers are appended, not replaced.
        builder.headers(HeadersConfigBlock(headers))
    }
}
