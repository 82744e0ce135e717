package app.localization

/**
 * App strings outside Compose: bundled resources, each overridden by the CMS dictionary entry
 * of the same resource entry name.
 */
interface StringResource {

    /** Replaces the CMS dictionary (resource entry name to text). */
    fun setDictionary(dictionary: Map<String, String>)

    /** The string [id] with [args] in its placeholders. */
    fun format(id: Int, vararg args: Any): String

    fun getString(id: Int): String
}
