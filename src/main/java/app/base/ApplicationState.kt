/*
 * Holds one immutable snapshot of app-wide settings: locale, application status, theme,
 * localization strings, navigation menus and routes, feature flags and Android version
 * requirements. EMPTY is the starting value that updaters copy and fill in.
 */
package app.base

import tv.accedo.elevate.domain.model.Localization as LocalizationState
import app.navigation.menu.NavItem as NavigationMenu
import app.navigation.menu.SubNavItem as NavigationRoute
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Theme is filled from the configuration's color palette, keyed by name.
 */
data class ApplicationState(
    val localeCode: String,
    val applicationStatus: ApplicationStatus,
    val theme: Map<String, Int>,
    val localization: LocalizationState,
    val startingNavigationMenu: NavigationMenu?,
    val subNavigationRoutes: List<NavigationRoute>,
    val navigationMenus: List<NavigationMenu>,
    val bottomNavigationMenus: List<NavigationMenu>,
    val searchEnabled: Boolean,
    val recommendationsEnabled: Boolean,
    val minRequiredVersionAndroid: String,
    val storeUrlAndroid: String,
) {
    companion object {
        /**
         * Strings and lists start blank and status is NO_OP, but search and recommendations start
         * enabled until an update sets them.
         */
        val EMPTY = ApplicationState(
            localeCode = "",
            applicationStatus = ApplicationStatus.NO_OP,
            theme = emptyMap(),
            localization = LocalizationState.EMPTY,
            startingNavigationMenu = null,
            navigationMenus = emptyList(),
            bottomNavigationMenus = emptyList(),
            subNavigationRoutes = emptyList(),
            searchEnabled = true,
            recommendationsEnabled = true,
            minRequiredVersionAndroid = "",
            storeUrlAndroid = "",
        )
    }
}
