/*
 * Supplies a serializer for a class from the serializers of its type arguments. The fixed variant
 * ignores those arguments and returns its one serializer, while the unsupported variant throws on
 * every call.
 */
package app.serialization

import kotlinx.serialization.KSerializer

sealed class SerializerProvider {
    abstract fun serializerFor(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    internal class FixedSerializerProvider(internal val serializer: KSerializer<*>) :
        SerializerProvider() {

        override fun serializerFor(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            serializer

        // Equality by wrapped serializer lets a module accept a repeated registration of the same
        // serializer.
        override fun equals(other: Any?): Boolean =
            other is FixedSerializerProvider && other.serializer == serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    internal class UnsupportedSerializerProvider : SerializerProvider() {
        override fun serializerFor(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> =
            throw NullPointerException()
    }
}
