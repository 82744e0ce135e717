/*
 * Forwards an invocation with no arguments to navigator.upPress and nothing else.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionAlt(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
