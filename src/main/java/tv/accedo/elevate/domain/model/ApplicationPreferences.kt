/*
 * Holds two app-wide settings: the locale code and whether downloads are restricted to Wi-Fi.
 */
package tv.accedo.elevate.domain.model

data class ApplicationPreferences(
    val localeCode: String,
    val downloadOnlyOnWifi: Boolean
)
