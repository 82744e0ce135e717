/*
 * Each invocation calls push on the navigator with "sign-in" and true.
 */
package app.navigation2

import app.navigation.AppNavigator

internal class SignInClickAction(private val viewModel: AppNavigator) :
    () -> Unit {

    override fun invoke() {
        viewModel.push("sign-in", true)
    }
}
