/*
 * Navigation options that pop the back stack up to and including "main", and reuse the top
 * destination instead of stacking a copy.
 */
package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder

internal object NavigateToMainAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("main", PopUpToMainInclusive)
        options.launchSingleTop = true
    }
}
