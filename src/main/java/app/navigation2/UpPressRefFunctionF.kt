/*
 * Exposes navigator.upPress as a plain () -> Unit function value.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionF(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
