/*
 * Forwards each asset it receives to the navigator's detail navigation, serving as an (Asset) ->
 * Unit callback.
 */
package app.navigation2

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailFunction(private val navigator: AppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        navigator.navigateToDetail(asset)
    }
}
