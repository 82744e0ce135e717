/*
 * Wraps the navigator's detail navigation as an (Asset) -> Unit callback that passes the asset
 * straight through.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailRefFunctionAlt(private val navigator: AppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
