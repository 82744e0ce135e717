package app.serialization

import lf.c_2

sealed class SerializerProvider {
    abstract fun serializerFor(typeArgumentsSerializers: List<c_2<*>>): c_2<*>

    /**
     * Equality follows the wrapped serializer, so registering the same serializer twice counts as
     * the same provider.
     */
    internal class FixedSerializerProvider(internal val serializer: c_2<*>) :
        SerializerProvider() {

        override fun serializerFor(typeArgumentsSerializers: List<c_2<*>>): c_2<*> =
            serializer

        override fun equals(other: Any?): Boolean =
            other is FixedSerializerProvider && other.serializer == serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    internal class UnsupportedSerializerProvider : SerializerProvider() {
        /**
         * Always throws, whatever type-argument serializers are passed.
         */
        override fun serializerFor(typeArgumentsSerializers: List<c_2<*>>): c_2<*> =
            throw NullPointerException()
    }
}
