package app.ui.tracking

import analytics2.ScreenViewEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * Sends a screen view event with the given name and type once, on first composition.
 */
@Composable
fun trackEvent(
    name: String,
    type: String
) {
    // Keyed on Unit, so a later change of name or type sends nothing new.
    DisposableEffect(Unit) {
        analytics2.Analytics.get().track(ScreenViewEvent(name, type))
        onDispose { }
    }
}
