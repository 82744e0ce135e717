/*
 * Classifies a login provider identifier into one of four provider categories.
 */
package tv.accedo.elevate.domain.model.account

enum class Provider {
    FACEBOOK,
    GOOGLE,
    CUSTOM,
    UNKNOWN;

    companion object {
        /**
         * Accepts domain-style or upper-case names; null or empty give UNKNOWN, and any other
         * string gives CUSTOM.
         */
        fun getProvider(providerId: String?): Provider {
            return when (providerId) {
                "facebook.com", "FACEBOOK" -> FACEBOOK
                "google.com", "GOOGLE" -> GOOGLE
                "" -> UNKNOWN
                null -> UNKNOWN
                else -> CUSTOM
            }
        }
    }
}
