/*
 * Callback taking a CMS Container and forwarding it unchanged to AppNavigator.navigateToSeeAll,
 * with no checks of its own.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

internal class NavigateToSeeAllHandler(private val navigator: AppNavigator) : (Container) -> Unit {
    override fun invoke(container: Container) {
            navigator.navigateToSeeAll(container)
    }

}
