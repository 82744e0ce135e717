/*
 * popUpTo settings that also remove the target destination itself.
 */
package tv.accedo.elevate.app

import androidx.navigation.PopUpToBuilder

internal object PopUpToMainInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
