/*
 * Triggers the navigator's up-press handling each time this no-argument callback runs.
 */
package app.navigation2

import app.navigation.AppNavigator

class UpPressRefFunction(private val navigator: AppNavigator): () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
