/*
 * Turns navigator.navigateToSeeAll into a Container callback that forwards each container it is
 * given unchanged.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

class SeeAllRefFunction(private val navigator: AppNavigator): (Container) -> Unit {
    override fun invoke(container: Container) {
        navigator.navigateToSeeAll(container)
    }
}
