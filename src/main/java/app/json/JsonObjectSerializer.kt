/*
 * Serializes RequestBody as a map by handing both directions to the object that i_2.b returns for
 * KeySerializer and ElementSerializer, while exposing its own MAP descriptor under the JsonObject
 * serial name. Decoding wraps the delegate's result in RequestBody, and encoding passes the
 * RequestBody value to the delegate as it is.
 */
package app.json

import androidx.constraintlayout.widget.i_2
import androidx.room.g_2
import app.serialization.KeySerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonObjectSerializer : KSerializer<RequestBody> {
	/**
	 * Reports a non-nullable, non-inline map with no annotations and no optional elements. Element
	 * count, index lookup and element descriptors come from the delegate.
	 */
	private object JsonObjectDescriptor : SerialDescriptor {
		val delegate = i_2.b(KeySerializer, ElementSerializer).descriptor

		override val serialName: String = "kotlinx.serialization.json.JsonObject"

		override val elementsCount: Int
			get() = delegate.elementsCount

		/**
		 * Names elements by position, so index 2 is named "2".
		 */
		override fun getElementName(index: Int): String = index.toString()

		override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

		override fun getElementAnnotations(index: Int): List<Annotation> {
			delegate.getElementAnnotations(index)
			return emptyList()
		}

		override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

		override fun isElementOptional(index: Int): Boolean {
			delegate.isElementOptional(index)
			return false
		}

		override val annotations: List<Annotation>
			get() = emptyList()

		override val kind: SerialKind
			get() = StructureKind.MAP

		override val isNullable: Boolean
			get() = false

		override val isInline: Boolean
			get() = false
	}

	override val descriptor: SerialDescriptor = JsonObjectDescriptor

	override fun deserialize(decoder: Decoder): RequestBody {
		g_2.e(decoder)

		// The delegate is obtained again on each call, and only its decoded result is wrapped.
		return RequestBody(i_2.b(KeySerializer, ElementSerializer).deserialize(decoder))
	}

	override fun serialize(encoder: Encoder, value: RequestBody) {
		g_2.d(encoder)

		i_2.b(KeySerializer, ElementSerializer).serialize(encoder, value)
	}
}
