/*
 * Calls navigator.upPress whenever this function value is invoked.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionB(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
