/*
 * Acts as a state reducer: each instance is a function that takes an ApplicationState and returns
 * a copy with status, theme, localization, navigation and feature fields replaced by values
 * captured at construction. localeCode and bottomNavigationMenus are not touched, so they carry
 * over from the input state. The status is read through a Ref holder only when invoke runs, so a
 * status assigned to the holder after construction is still picked up.
 */
package app.base

import tv.accedo.elevate.domain.model.Localization as LocalizationState
import app.navigation.menu.NavItem as NavigationMenu
import app.navigation.menu.SubNavItem as NavigationRoute
import kotlin.jvm.internal.Ref
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

class ApplicationStateUpdater(
    private val statusRef: Ref.ObjectRef<ApplicationStatus>,
    private val configuration: ApplicationConfiguration,
    private val startingNavigationMenu: NavigationMenu?,
    private val subNavigationRoutes: List<NavigationRoute>,
    private val navigationMenus: List<NavigationMenu>,
    private val searchEnabled: Boolean,
    private val recommendationsEnabled: Boolean,
    private val minRequiredVersionAndroid: String,
    private val storeUrlAndroid: String,
) : (ApplicationState) -> ApplicationState {
    override fun invoke(state: ApplicationState): ApplicationState {
        // The layout direction is converted between two enums by constant name, so
        // Directionality.valueOf throws IllegalArgumentException if the configuration holds a
        // direction with no same-named Directionality constant.
        return state.copy(
            applicationStatus = statusRef.element,
            theme = configuration.colorPalette,
            localization = LocalizationState(
                layoutDirection = Directionality.valueOf(configuration.localization.layoutDirection.name),
                strings = configuration.localization.strings
            ),
            startingNavigationMenu = startingNavigationMenu,
            navigationMenus = navigationMenus,
            subNavigationRoutes = subNavigationRoutes,
            searchEnabled = searchEnabled,
            recommendationsEnabled = recommendationsEnabled,
            minRequiredVersionAndroid = minRequiredVersionAndroid,
            storeUrlAndroid = storeUrlAndroid,
        )
    }
}
