/*
 * Invokes navigator.upPress on every call of this no-argument callback.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionG(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
