package app.serialization

import lf.c_2

class ConstantProviderFunction(val serializer: c_2<Any>) :
    (List<@JvmWildcard c_2<*>>) -> c_2<Any> {

    /**
     * The type-argument serializers are ignored, and the same serializer is always returned.
     */
    override fun invoke(it: List<c_2<*>>): c_2<Any> = serializer
}
