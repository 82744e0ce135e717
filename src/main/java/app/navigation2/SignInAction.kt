/*
 * No-argument callback that passes the sign-in route and BottomBarRouteConfig to
 * navigateWithPopUp.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class SignInAction(private val viewModel: AppNavigator) :
    () -> Unit {

    override fun invoke() {
        viewModel.navigateWithPopUp("sign-in", BottomBarRouteConfig)
    }
}
