/*
 * Wraps an AppNavigator as an (Asset) -> Unit callback that passes each asset to navigateToDetail.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class NavigateToDetailAction(private val navigator: AppNavigator) :
    (Asset) -> Unit {

    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
