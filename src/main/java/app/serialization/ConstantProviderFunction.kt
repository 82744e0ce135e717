/*
 * Ignores the type-argument serializers it is given and always returns the one stored serializer.
 */
package app.serialization

import kotlinx.serialization.KSerializer

class ConstantProviderFunction(val serializer: KSerializer<Any>) :
    (List<@JvmWildcard KSerializer<*>>) -> KSerializer<Any> {

    override fun invoke(it: List<KSerializer<*>>): KSerializer<Any> = serializer
}
