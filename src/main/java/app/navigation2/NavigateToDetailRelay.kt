/*
 * Callback of type (Asset) -> Unit whose only step is forwarding the asset to the navigator's
 * navigateToDetail.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class NavigateToDetailRelay(private val navigator: AppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }

}
