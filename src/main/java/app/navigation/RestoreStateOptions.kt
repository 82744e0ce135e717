/*
 * PopUpTo options that keep the target destination on the stack and save the state of popped
 * entries.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object RestoreStateOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        val navOptionsBuilder: PopUpToBuilder = popUpToBuilder
        navOptionsBuilder.inclusive = false
        navOptionsBuilder.saveState = true
    }
}
