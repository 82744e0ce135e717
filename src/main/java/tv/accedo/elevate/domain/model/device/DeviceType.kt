/*
 * Device category whose names print in lowercase and parse back regardless of case.
 */
package tv.accedo.elevate.domain.model.device

enum class DeviceType {
    Mobile,
    Tablet,
    Tv;

    override fun toString(): String {
        return super.toString().lowercase()
    }
    
    companion object {
        /**
         * Unknown input, such as "watch", falls back to Mobile instead of failing.
         */
        fun fromString(type: String): DeviceType = when (type.lowercase()) {
            "mobile" -> Mobile
            "tablet" -> Tablet
            "tv" -> Tv
            else -> Mobile
        }
    }
}
