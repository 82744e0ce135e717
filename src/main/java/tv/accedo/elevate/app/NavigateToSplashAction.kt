/*
 * Navigation options that pop the back stack up to and including the "splash" destination.
 */
package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder

internal object NavigateToSplashAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("splash", PopUpToSplashInclusive)
    }
}
