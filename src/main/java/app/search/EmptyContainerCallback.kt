/*
 * A shared container callback that ignores the container it receives.
 */
package app.search

import tv.accedo.elevate.domain.model.cms.Container

object EmptyContainerCallback : (Container) -> Unit {
    override fun invoke(it: Container) {}
}
