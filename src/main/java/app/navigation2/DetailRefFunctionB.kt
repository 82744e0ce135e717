/*
 * Turns navigator.navigateToDetail into a function value and hands every received asset to it
 * unchanged.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class DetailRefFunctionB(private val navigator: AppNavigator): (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
