/*
 * Collects an event's name and properties; addProperty keeps the first value given for a key and
 * ignores later ones.
 */
package analytics2

class EventBuilder {
    var name: String? = null
    private val lazyProperties: MutableMap<String, String>? by lazy(LinkedHashMapFactory)

    fun getProperties() = lazyProperties

    fun addProperty(key: String, value: String) {
        val map = getProperties()
        if(map != null && !map.containsKey(key)) {
            map[key] = value
        }
    }
}
