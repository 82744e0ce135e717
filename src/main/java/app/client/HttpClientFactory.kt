/*
 * Builds a Ktor HttpClient on the OkHttp engine from this package's blocks: timeouts, base URL and
 * headers, JSON content negotiation and logging.
 */
package app.client

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import kotlinx.serialization.modules.SerializersModule

/**
 * Единый источник создания HTTP-клиента.
 */
object HttpClientFactory {

    fun createClient(defaultUrl: String, headers: Map<String, String>, module: SerializersModule?): HttpClient {
        // expectSuccess makes a non-2xx response throw instead of returning it, and each call
        // creates a separate client with its own engine.
        val configBlock: HttpClientConfig<OkHttpConfig>.() -> Unit = {
            engine(EngineConfigBlock)
            install(DefaultRequest, DefaultRequestBlock(defaultUrl, headers))
            install(ContentNegotiation, ContentNegotiationBlock(module))
            expectSuccess = true
            install(Logging, LoggingConfigBlock)
        }
        return HttpClient(OkHttp, configBlock)
    }
}
