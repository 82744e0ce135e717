/*
 * Converts BCOVError values to and from JSON with four string fields: client_geo, error_code,
 * error_subcode and message. Decoding works only through a JsonDecoder. It reads the whole object
 * as a tree and fills each field, using "" for any key that is absent or not a primitive. Encoding
 * writes the four fields in descriptor order, so element indexes 0 to 3 must follow the element
 * declarations.
 */
package brightcove.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.allavel.model.BCOVError

class BcovErrorSerializer : KSerializer<BCOVError> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVError") {
        element<String>("client_geo")
        element<String>("error_code")
        element<String>("error_subcode")
        element<String>("message")
    }

    override fun deserialize(decoder: Decoder): BCOVError {
        // The cast fails for any decoder that is not a JsonDecoder. The jsonObject call fails when
        // the input is not a JSON object.
        val jsonElement = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return BCOVError(
            geo = jsonElement.readStringOrEmpty("client_geo"),
            code = jsonElement.readStringOrEmpty("error_code"),
            subCode = jsonElement.readStringOrEmpty("error_subcode"),
            message = jsonElement.readStringOrEmpty("message")
        )
    }

    override fun serialize(encoder: Encoder, value: BCOVError) {
        encoder.beginStructure(descriptor).apply {
            // Indexes 0 to 3 match the element order declared in the descriptor.
            encodeStringElement(descriptor, 0, value.geo)
            encodeStringElement(descriptor, 1, value.code)
            encodeStringElement(descriptor, 2, value.subCode)
            encodeStringElement(descriptor, 3, value.message)
        }.endStructure(descriptor)
    }

    // Content of the key's primitive, or "" when the key is missing or not a primitive
    private fun JsonObject.readStringOrEmpty(key: String): String =
        runCatching { getValue(key).jsonPrimitive.content }.getOrDefault("")
}
