/*
 * Forwards each call directly to navigator.upPress without taking any arguments.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionE(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
