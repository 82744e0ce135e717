/*
 * Passes a chosen asset and the media-selection callback to AppNavigator.openPlayerFor, which is
 * called on the type rather than on the stored navigator.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media

class MediaSelectionHandler(
    private val navigator: AppNavigator,
    private val onMediaSelected: (Media) -> Unit,
) : (Asset) -> Unit {
    override fun invoke(p1: Asset) {
        AppNavigator.openPlayerFor(onMediaSelected, p1)
    }
}
