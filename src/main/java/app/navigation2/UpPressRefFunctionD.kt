/*
 * Runs the navigator's up-press each time it is called, with no other effect.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionD(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
