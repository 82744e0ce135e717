/*
 * Exposes detail navigation as an Asset callback that forwards its argument directly to the
 * navigator.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailRefFunctionC(private val navigator: AppNavigator): (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
