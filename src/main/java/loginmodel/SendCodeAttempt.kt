/*
 * Converts a record of three required strings to and from a structured format with a hand-written
 * kotlinx.serialization serializer. Decoding collects the three values in any order and, if any is
 * absent, fails once with a single MissingFieldException that names every missing key. Encoding
 * always writes all three.
 */
package loginmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = SendCodeAttempt.Serializer::class)
data class SendCodeAttempt(
	@SerialName("attempt_sid")
	val attemptSID: String,
	@SerialName("channel")
	val channel: String,
	@SerialName("time")
	val time: String
) {

	internal object Serializer: KSerializer<SendCodeAttempt> {
		/**
		 * Element order gives the indices 0 to 2 used when decoding and encoding.
		 */
		override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.service.login.model.SendCodeAttempt") {
			element<String>("attempt_sid")
			element<String>("channel")
			element<String>("time")
		}

		override fun deserialize(decoder: Decoder): SendCodeAttempt {
			return decoder.decodeStructure(descriptor) {
				// The values stay nullable until the loop ends so that absent keys can be told
				// apart from empty strings.
				var attemptSid: String? = null
				var channel: String? = null
				var time: String? = null
				loop@ while (true) {
					val index = decodeElementIndex(descriptor)
					when (index) {
						CompositeDecoder.DECODE_DONE -> break@loop
						0 -> attemptSid = decodeStringElement(descriptor, 0)
						1 -> channel = decodeStringElement(descriptor, 1)
						2 -> time = decodeStringElement(descriptor, 2)
						else -> throw SerializationException("An unknown field for index $index")
					}
				}
				// All three fields are required; report every missing one at once
				val missing = listOfNotNull(
					"attempt_sid".takeIf { attemptSid == null },
					"channel".takeIf { channel == null },
					"time".takeIf { time == null }
				)
				// For example, input holding only "channel" throws here with missing equal to
				// ["attempt_sid", "time"].
				if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
				// The non-null assertions cannot fail because the check above has already thrown
				// if any value is null.
				SendCodeAttempt(attemptSid!!, channel!!, time!!)
			}
		}

		override fun serialize(encoder: Encoder, value: SendCodeAttempt) {
			encoder.encodeStructure(descriptor) {
				encodeStringElement(descriptor, 0, value.attemptSID)
				encodeStringElement(descriptor, 1, value.channel)
				encodeStringElement(descriptor, 2, value.time)
			}
		}

	}
}
