package tv.accedo.elevate.app

import androidx.compose.runtime.MutableState

/**
 * The end of the splash's intro clip: marks the splash done, so StartupRouteCoroutine may route
 * from here on.
 */
class SplashReadyAction(private val splashDoneState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        splashDoneState.value = true
    }
}
