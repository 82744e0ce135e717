/*
 * Returns the toString of the receiver's property with the given name. It returns null when the
 * name is missing, when the member is not a property, or when the value is null.
 */
package app.localization

import kotlin.reflect.KProperty1

class PropertyValueLookup(private val receiver: Any) : (String) -> String? {
    override fun invoke(prop: String): String? {
        return receiver::class.members.find { it.name == prop }
            ?.let { it as? KProperty1<Any, *> }
            ?.get(receiver)
            ?.toString()
    }
}
