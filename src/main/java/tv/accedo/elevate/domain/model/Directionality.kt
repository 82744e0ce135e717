/*
 * Directionality uses its own companion object as a custom serializer that reads and writes the
 * direction as a single string primitive.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Text direction, serialized as a lowercase string.
 */
@Serializable(with = Directionality.Companion::class)
enum class Directionality {
    LTR,
    RTL;

    companion object : KSerializer<Directionality> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("directionality", PrimitiveKind.STRING)

        /**
         * Uppercasing first lets any casing match, so "rtl" and "Rtl" both become RTL. A string
         * that names no entry makes valueOf throw IllegalArgumentException.
         */
        override fun deserialize(decoder: Decoder) =
            decoder.decodeString().uppercase()
                .let { valueOf(it) }

        override fun serialize(encoder: Encoder, value: Directionality) =
            encoder.encodeString(value.name.lowercase())
    }
}
