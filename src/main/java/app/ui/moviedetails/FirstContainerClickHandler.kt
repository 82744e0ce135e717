/*
 * Adapts a click that carries an Int into opening the first container of a fixed list, and does
 * nothing when that list is empty.
 */
package app.ui.moviedetails

import tv.accedo.elevate.domain.model.cms.Container

class FirstContainerClickHandler(
    private val containers: List<Container>,
    private val onContainerClick: (Container) -> Unit,
) : Function1<Int, Unit> {
    /**
     * The Int argument is ignored, so every click opens the same first container.
     */
    override fun invoke(p1: Int) {
        containers.firstOrNull()?.let { onContainerClick(it) }
    }
}
