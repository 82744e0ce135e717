/*
 * Converts BCOVVideo to and from JSON, choosing localized text by language. Decoding reads the
 * object as a tree and indexes any variants by the language prefix before the first hyphen. It
 * takes name, descriptions and custom fields from the variant matching localeCode, falling back to
 * the top-level object. All other fields come from the top level. Missing or malformed values
 * become "", 0 or false, and media is the src of the first video/mp4 source. Encoding writes
 * eleven elements in descriptor order and emits media back as a single video/mp4 source.
 */
package brightcove.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.allavel.model.BCOVVideo

/**
 * localeCode is compared with the language prefix only, so "en" matches variants tagged "en" or
 * "en-US".
 */
class BcovVideoSerializer(private val localeCode: String) : KSerializer<BCOVVideo> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.brightcove.model.BCOVVideo") {
        element<String>("id")
        element<String>("name")
        element<String>("description")
        element<String>("long_description")
        element<Boolean>("offline_enabled")
        element<String>("published_at")
        element<String>("updated_at")
        element<String>("reference_id")
        element<Map<String, String>>("custom_fields")
        element<Long>("duration")
        element<List<Map<String, String>>>("sources")
    }

    override fun deserialize(decoder: Decoder): BCOVVideo {
        val jsonElement = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // Example: "en-US" and "en-GB" both key as "en", and associate keeps the later one. A
        // variant with no language keys as "" and is dropped by filterKeys. A variant that is not
        // an object makes jsonObject throw.
        val variants = jsonElement["variants"]?.jsonArray?.associate {
            it.jsonObject["language"]?.jsonPrimitive?.content?.split("-")?.first().orEmpty() to it
        }?.filterKeys { it.isNotEmpty() } ?: emptyMap()

        // A matched variant replaces the top level for all localized fields. A field missing from
        // the variant reads as "" even when the top level has it.
        val localizedContentJson = variants[localeCode]?.jsonObject ?: jsonElement

        // media is "" when sources is missing or no source has type video/mp4. Duration parses the
        // primitive's content, so 120 and "120" both give 120L, while 12.5 fails toLong and
        // becomes 0.
        return BCOVVideo(
            id = jsonElement.readStringOrEmpty("id"),
            media = jsonElement["sources"]?.jsonArray?.map { it.jsonObject }
                ?.firstOrNull { it["type"]?.jsonPrimitive?.content == "video/mp4" }?.readStringOrEmpty("src").orEmpty(),
            name = localizedContentJson.readStringOrEmpty("name"),
            description = localizedContentJson.readStringOrEmpty("description"),
            longDescription = localizedContentJson.readStringOrEmpty("long_description"),
            duration = runCatching { jsonElement.getValue("duration").jsonPrimitive.content.toLong() }.getOrDefault(0L),
            offlineEnabled = runCatching { jsonElement.getValue("offline_enabled").jsonPrimitive.boolean }.getOrDefault(false),
            publishedAt = jsonElement.readStringOrEmpty("published_at"),
            updatedAt = jsonElement.readStringOrEmpty("updated_at"),
            referenceId = jsonElement.readStringOrEmpty("reference_id"),
            customFields = localizedContentJson["custom_fields"]?.jsonObject?.map {
                // Each custom field value must be a primitive. A nested object or array throws
                // here and fails the whole decode, whereas other fields fall back to defaults.
                it.key to it.value.jsonPrimitive.content
            }?.toMap() ?: emptyMap()
        )
    }

    /**
     * Element indexes 0 to 10 must match the order the descriptor declares.
     */
    override fun serialize(encoder: Encoder, value: BCOVVideo) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.description)
            encodeStringElement(descriptor, 3, value.longDescription)
            encodeBooleanElement(descriptor, 4, value.offlineEnabled)
            encodeStringElement(descriptor, 5, value.publishedAt)
            encodeStringElement(descriptor, 6, value.updatedAt)
            encodeStringElement(descriptor, 7, value.referenceId)
            encodeSerializableElement(descriptor, 8, MapSerializer(String.serializer(), String.serializer()), value.customFields)
            encodeLongElement(descriptor, 9, value.duration)
            // the media as deserialize reads it: the src of the video/mp4 source
            encodeSerializableElement(descriptor, 10, ListSerializer(MapSerializer(String.serializer(), String.serializer())), listOf(mapOf("type" to "video/mp4", "src" to value.media)))
        }.endStructure(descriptor)
    }

    // Content of the key's primitive, or "" when the key is missing or not a primitive
    private fun JsonObject.readStringOrEmpty(key: String): String =
        runCatching { getValue(key).jsonPrimitive.content }.getOrDefault("")
}
