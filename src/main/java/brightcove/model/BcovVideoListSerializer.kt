/*
 * Converts BCOVVideoList to and from a JSON object that holds an errors array and a videos array.
 * Each array item is handled by the injected error and video serializers. Decoding reads the
 * object as a tree and decodes every item on its own, and a missing key gives an empty list.
 * Encoding writes errors and then videos, matching descriptor indexes 0 and 1.
 */
package brightcove.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import app.allavel.model.BCOVVideoList

class BcovVideoListSerializer(
    private val videoSerializer: BcovVideoSerializer,
    private val errorSerializer: BcovErrorSerializer
) : KSerializer<BCOVVideoList> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideoList") {
        element("errors", ListSerializer(errorSerializer).descriptor)
        element("videos", ListSerializer(videoSerializer).descriptor)
    }

    override fun deserialize(decoder: Decoder): BCOVVideoList {
        val json = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // A key that is present with a non-array value, JSON null included, makes jsonArray throw
        // and does not yield an empty list.
        val videosJson = json["videos"]?.jsonArray
        val errorsJson = json["errors"]?.jsonArray

        // Items are decoded with the default Json instance, not the configuration of the incoming
        // decoder.
        return BCOVVideoList(
            videos = videosJson?.map { Json.decodeFromJsonElement(videoSerializer, it) } ?: emptyList(),
            errors = errorsJson?.map { Json.decodeFromJsonElement(errorSerializer, it) } ?: emptyList()
        )
    }

    override fun serialize(encoder: Encoder, value: BCOVVideoList) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(errorSerializer), value.errors)
        composite.encodeSerializableElement(descriptor, 1, ListSerializer(videoSerializer), value.videos)
        composite.endStructure(descriptor)
    }
}
