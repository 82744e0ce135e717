/*
 * Delegates its single action to navigator.upPress each time it is invoked.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunctionH(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
