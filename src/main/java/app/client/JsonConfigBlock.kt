/*
 * Configures the lenient JSON format for HTTP bodies, with an optional serializers module.
 */
package app.client

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonConfigBlock(private val module: SerializersModule?) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        // Nulls or unknown enum values fall back to property defaults.
        builder.coerceInputValues = true
        builder.encodeDefaults = true
        builder.explicitNulls = false
        module?.let { builder.serializersModule = it }
    }
}
