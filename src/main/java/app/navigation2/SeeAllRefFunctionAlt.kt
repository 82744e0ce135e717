/*
 * Wraps the navigator's see-all navigation as a function value that passes each received container
 * straight through.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

class SeeAllRefFunctionAlt(private val navigator: AppNavigator): (Container) -> Unit {
    override fun invoke(container: Container) {
        navigator.navigateToSeeAll(container)
    }
}
