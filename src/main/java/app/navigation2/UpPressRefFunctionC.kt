/*
 * Wraps navigator.upPress as a no-argument callback that can be passed around.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionC(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
