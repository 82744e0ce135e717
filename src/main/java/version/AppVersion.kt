package version

/**
 * A version name such as "2.10.1", compared part by part as numbers ("2.10" is newer than "2.9");
 * a missing part counts as 0 and letters in a part are left out ("1.2-beta" is "1.2").
 */
class AppVersion private constructor(private val parts: List<Int>) : Comparable<AppVersion> {

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val order = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (order != 0) return order
        }
        return 0
    }

    companion object {
        /** Fails on a name with no digits, as an unset minimum version ("") is. */
        fun parse(name: String): AppVersion {
            require(name.any(Char::isDigit)) { "Not a version name: \"$name\"" }
            return AppVersion(name.split('.').map { part -> part.takeWhile(Char::isDigit).toIntOrNull() ?: 0 })
        }
    }
}
