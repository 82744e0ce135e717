/*
 * Registers a JSON converter for application/json bodies in Ktor content negotiation, built from
 * JsonConfigBlock with the optional serializers module.
 */
package app.client

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

class ContentNegotiationBlock(private val module: SerializersModule?) : (ContentNegotiation.Config) -> Unit {
    override fun invoke(config: ContentNegotiation.Config) {
        // Builds a new Json instance on every invoke.
        val json = Json(builderAction = JsonConfigBlock(module))
        config.register(ContentType.Application.Json, KotlinxSerializationConverter(json))
    }
}
