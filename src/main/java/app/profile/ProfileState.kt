/*
 * Holds the immutable profile screen state, with a default for every field; DEFAULT is one shared
 * all-defaults instance, and changes are made by copying.
 */
package app.profile

import tv.accedo.elevate.domain.model.cms.LocaleData

data class ProfileState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val error: String? = null,
    val selectedLocale: LocaleData = LocaleData("", ""),
    val availableLocales: List<LocaleData> = listOf(),
    val isDownloadOnlyOnWifi: Boolean = false
)
{
    companion object {
        val DEFAULT = ProfileState()
    }
}
