package profile

import app.profile.ProfileState
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * Joins the offered languages with the stored preferences: the selected language is the stored
 * locale code's (the first offered one while none is stored), and the Wi-Fi-only flag.
 */
class ProfileStateCombiner : suspend (List<LocaleData>, ApplicationPreferences) -> ProfileState {
    override suspend fun invoke(locales: List<LocaleData>, preferences: ApplicationPreferences): ProfileState =
        ProfileState(
            selectedLocale = locales.firstOrNull { it.code == preferences.localeCode }
                ?: locales.firstOrNull() ?: LocaleData("", ""),
            availableLocales = locales,
            isDownloadOnlyOnWifi = preferences.downloadOnlyOnWifi,
        )
}
