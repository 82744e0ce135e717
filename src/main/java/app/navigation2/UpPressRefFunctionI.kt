/*
 * Calls the navigator's upPress once for each invocation of this callback.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionI(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
