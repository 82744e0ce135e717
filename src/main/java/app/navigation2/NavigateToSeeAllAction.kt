/*
 * Wraps an AppNavigator as a (Container) -> Unit callback that hands each container to
 * navigateToSeeAll.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

internal class NavigateToSeeAllAction(private val navigator: AppNavigator) : (Container) -> Unit {
    override fun invoke(container: Container) {
        navigator.navigateToSeeAll(container)
    }
}
