/*
 * Exposes AppNavigator.navigateToDetail as a Function1 of Asset, so it can be passed where a plain
 * lambda is expected.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class NavigateToDetailHandler(private val navigator: AppNavigator) : Function1<Asset, Unit> {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
