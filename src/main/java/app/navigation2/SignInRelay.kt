/*
 * Function0 that forwards to push, always with "sign-in" and true.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class SignInRelay(private val viewModel: AppNavigator) : Function0<Unit> {

    override fun invoke() {
        viewModel.push("sign-in", true)
    }
}
