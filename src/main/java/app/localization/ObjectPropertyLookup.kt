/*
 * Reads a receiver property by name through reflection and returns its text. An unknown name, a
 * non-property member or a null value gives null.
 */
package app.localization

import kotlin.reflect.KProperty1

class ObjectPropertyLookup(private val receiver: Any) : (String) -> String? {
    override fun invoke(prop: String): String? {
        return receiver::class.members.find { it.name == prop }
            ?.let { it as? KProperty1<Any, *> }
            ?.get(receiver)
            ?.toString()
    }
}
