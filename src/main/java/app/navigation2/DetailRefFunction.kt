/*
 * Adapts navigator.navigateToDetail into an Asset callback and forwards each asset it receives
 * unchanged.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailRefFunction(private val navigator: AppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
