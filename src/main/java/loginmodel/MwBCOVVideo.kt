/*
 * Converts a video record to and from a structured format with a hand-written
 * kotlinx.serialization serializer. Decoding reads elements in whatever order the decoder reports
 * them, starting from the same defaults the constructor uses, and requires only "id". Encoding
 * always writes "id" and writes every other field only when it differs from its default or the
 * encoder asks for defaults. As a result, fields left out of the output come back as the same
 * defaults when decoded.
 */
package loginmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = MwBCOVVideo.Serializer::class)
data class MwBCOVVideo(
	@SerialName("id")
	val id: String,
	@SerialName("name")
	val name: String="",
	@SerialName("description")
	val description: String="",
	@SerialName("long_description")
	val longDescription: String="",
	@SerialName("playhead_seconds")
	val bookmark: Int=0,
	@SerialName("duration")
	val duration: Long=0,
	@SerialName("offline_enabled")
	val offlineEnabled: Boolean=false,
	@SerialName("published_at")
	val publishedAt: String="",
	@SerialName("updated_at")
	val updatedAt: String="",
	@SerialName("reference_id")
	val referenceId: String="",
	@SerialName("custom_fields")
	val customFields: Map<String, String> = emptyMap()
) {

	internal object Serializer: KSerializer<MwBCOVVideo> {
		/**
		 * The order of these elements fixes the indices 0 to 10 used in deserialize and serialize,
		 * so inserting or reordering an element shifts every index after it; isOptional marks the
		 * keys that may be absent.
		 */
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.login.model.MwBCOVVideo") {
			element<String>("id")
			element<String>("name", isOptional = true)
			element<String>("description", isOptional = true)
			element<String>("long_description", isOptional = true)
			element<Int>("playhead_seconds", isOptional = true)
			element<Long>("duration", isOptional = true)
			element<Boolean>("offline_enabled", isOptional = true)
			element<String>("published_at", isOptional = true)
			element<String>("updated_at", isOptional = true)
			element<String>("reference_id", isOptional = true)
			element<Map<String, String>>("custom_fields", isOptional = true)
		}

		override fun deserialize(decoder: Decoder): MwBCOVVideo {
			return decoder.decodeStructure(descriptor) {
				// id starts as null so that its absence can be detected after the loop, while the
				// other locals start at the constructor's defaults.
				var id: String? = null
				var name = ""
				var description = ""
				var longDescription = ""
				var playheadSeconds = 0
				var duration: Long = 0
				var offlineEnabled = false
				var publishedAt = ""
				var updatedAt = ""
				var referenceId = ""
				// Starts as null and is passed back as the previous value when the map element is
				// read; if the key never appears, it falls back to an empty map when the object is
				// built.
				var customFields: Map<String,String>? = null
				loop@ while (true) {
					// Keys not in the descriptor end in a SerializationException unless the decoder
					// itself skips them before returning an index.
					val index = decodeElementIndex(descriptor)
					when (index) {
						CompositeDecoder.DECODE_DONE -> break@loop
						0 -> id = decodeStringElement(descriptor, 0)
						1 -> name = decodeStringElement(descriptor, 1)
						2 -> description = decodeStringElement(descriptor, 2)
						3 -> longDescription = decodeStringElement(descriptor, 3)
						4 -> playheadSeconds = decodeIntElement(descriptor, 4)
						5 -> duration = decodeLongElement(descriptor, 5)
						6 -> offlineEnabled = decodeBooleanElement(descriptor, 6)
						7 -> publishedAt = decodeStringElement(descriptor, 7)
						8 -> updatedAt = decodeStringElement(descriptor, 8)
						9 -> referenceId = decodeStringElement(descriptor, 9)
						10 -> customFields = decodeSerializableElement(descriptor, 10, MapSerializer(String.serializer(), String.serializer()), customFields)
						else -> throw SerializationException("An unknown field for index $index")
					}
				}
				// For example, input holding only "name" ends here with a MissingFieldException
				// for "id".
				MwBCOVVideo(id ?: throw MissingFieldException("id", descriptor.serialName), name, description, longDescription, playheadSeconds, duration, offlineEnabled, publishedAt, updatedAt, referenceId, customFields ?: emptyMap())
			}
		}

		override fun serialize(encoder: Encoder, value: MwBCOVVideo) {
			encoder.encodeStructure(descriptor) {
				encodeStringElement(descriptor, 0, value.id)
				// For example, with default encoding off, a name of "" is left out while "Intro"
				// is written; the same test against the constructor default repeats for each
				// optional field.
				if (shouldEncodeElementDefault(descriptor, 1) || value.name != "") encodeStringElement(descriptor, 1, value.name)
				if (shouldEncodeElementDefault(descriptor, 2) || value.description != "") encodeStringElement(descriptor, 2, value.description)
				if (shouldEncodeElementDefault(descriptor, 3) || value.longDescription != "") encodeStringElement(descriptor, 3, value.longDescription)
				if (shouldEncodeElementDefault(descriptor, 4) || value.bookmark != 0) encodeIntElement(descriptor, 4, value.bookmark)
				if (shouldEncodeElementDefault(descriptor, 5) || value.duration != 0L) encodeLongElement(descriptor, 5, value.duration)
				if (shouldEncodeElementDefault(descriptor, 6) || value.offlineEnabled != false) encodeBooleanElement(descriptor, 6, value.offlineEnabled)
				if (shouldEncodeElementDefault(descriptor, 7) || value.publishedAt != "") encodeStringElement(descriptor, 7, value.publishedAt)
				if (shouldEncodeElementDefault(descriptor, 8) || value.updatedAt != "") encodeStringElement(descriptor, 8, value.updatedAt)
				if (shouldEncodeElementDefault(descriptor, 9) || value.referenceId != "") encodeStringElement(descriptor, 9, value.referenceId)
				// Map equality is used, so any empty map counts as the default and is skipped.
				if (shouldEncodeElementDefault(descriptor, 10) || value.customFields != emptyMap<String,String>())
					encodeSerializableElement(descriptor, 10, MapSerializer(String.serializer(), String.serializer()), value.customFields)
			}
		}

	}
}
