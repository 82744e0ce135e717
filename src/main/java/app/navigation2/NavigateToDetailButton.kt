/*
 * Function object taking an Asset and handing it straight to AppNavigator.navigateToDetail, adding
 * no other logic.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

internal class NavigateToDetailButton(private val navigator: AppNavigator) : (Asset) -> Unit {

    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }

}
