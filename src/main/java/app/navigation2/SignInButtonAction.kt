/*
 * No-argument callback that pushes the sign-in route with the flag true.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class SignInButtonAction(private val viewModel: AppNavigator) :
    () -> Unit {

    override fun invoke() {
        viewModel.push("sign-in", true)
    }
}
