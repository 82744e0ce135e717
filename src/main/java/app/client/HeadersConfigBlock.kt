/*
 * Copies each map pair into a Ktor headers builder with append, which keeps values already present
 * under that name.
 */
package app.client

import io.ktor.http.HeadersBuilder

class HeadersConfigBlock(private val headers: Map<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        headers.forEach { (name, value) ->
            builder.append(name, value)
        }
    }
}
