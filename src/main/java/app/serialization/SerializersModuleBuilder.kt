/*
 * Collects serializer providers for each Kotlin class while a serialization module is being built,
 * and allows at most one distinct provider per class. registerSerializer wraps a serializer in a
 * fixed provider and then passes through the same duplicate check as a direct provider
 * registration.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

class SerializersModuleBuilder {

    internal val serializersByClass: HashMap<KClass<*>, SerializerProvider> = hashMapOf()

    internal val contextualProvidersByClass: HashMap<Any, Any> = hashMapOf()

    internal val polymorphicProvidersByClass: HashMap<Any, Any> = hashMapOf()

    internal val polymorphicDefaultsByClass: HashMap<Any, Any> = hashMapOf()

    internal val polymorphicDefaultDeserializersByClass: HashMap<Any, Any> = hashMapOf()


    fun registerSerializerProvider(forClass: KClass<*>, provider: SerializerProvider) {
        val previousRegistration = serializersByClass[forClass]
        // An equal provider only overwrites the entry; a different one throws and leaves the map
        // unchanged, so the first registration wins.
        if (previousRegistration == null || previousRegistration == provider) {
            serializersByClass[forClass] = provider
        } else {
            throw IllegalArgumentException("Contextual serializer or serializer provider for $forClass already registered in this module")
        }
    }

    /**
     * Adds a context [serializer] associated with the given [kClass].
     *
     * If this module already contains serializer associated with given [kClass], an [IllegalArgumentException]
     * will be thrown.
     */
    fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>) =
        registerSerializerProvider(kClass, SerializerProvider.FixedSerializerProvider(serializer))
}
