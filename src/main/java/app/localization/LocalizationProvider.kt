package app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.localization.model.LanguageDirection
import app.localization.model.Localization

/**
 * Makes the dictionary visible to getString2 and formatString, and mirrors layouts for RTL
 * languages below this point.
 */
@Composable fun ProvideLocalization(localization: Localization, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        dictionaryState provides localization.dictionary,
        LocalLayoutDirection provides when (localization.direction) {
            LanguageDirection.LTR -> LayoutDirection.Ltr
            LanguageDirection.RTL -> LayoutDirection.Rtl
        },
        content = content,
    )
}
