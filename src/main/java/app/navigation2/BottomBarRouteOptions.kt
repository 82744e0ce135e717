/*
 * Sets pop-up-to options so the target destination is popped too and no back stack state is saved.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object BottomBarRouteOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
        builder.saveState = false
    }
}
