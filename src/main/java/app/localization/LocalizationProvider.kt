/*
 * Runs content with the localization's strings as the dictionary that getString2 and formatString
 * read. It also sets the layout direction from the localization's directionality, mapping LTR to
 * Ltr and RTL to Rtl, so layouts inside content follow it.
 */
package app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.Localization

@Composable fun ProvideLocalization(localization: Localization, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        dictionaryState provides localization.strings,
        LocalLayoutDirection provides when (localization.layoutDirection) {
            Directionality.LTR -> LayoutDirection.Ltr
            Directionality.RTL -> LayoutDirection.Rtl
        },
        content = content,
    )
}
