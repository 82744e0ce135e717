package app.base

import app.localization.LocalizationState
import app.navigation.NavigationMenu
import app.navigation.NavigationRoute
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.d0_2
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Works as a reducer on the current state. localeCode and bottomNavigationMenus are not set here,
 * so copy() keeps them from the incoming state.
 */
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
        return state.copy(
            applicationStatus = statusRef.element,
            theme = configuration.colorPalette,
            localization = LocalizationState(
                layoutDirection = d0_2.d(configuration.localization.layoutDirection.name),
                localizedStrings = configuration.localization.strings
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
