/*
 * Forces left-to-right layout around CastScreenContent, so artwork, text and button keep the same
 * order in right-to-left locales. Every argument is passed through unchanged.
 */
package cast

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import caststate.CastState as CastUiState

@Composable
internal fun CastScreenHost(
    onIntent: (Intent) -> Unit, context: Context, castDelegate: CastDelegate,
    color: Color, backgroundColor: Color, state: State<CastUiState>, indicatorColor: Color,
    scope: CoroutineScope
) {
    // always use the LTR
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Only the layout direction differs from a direct call. Colours, state, scope and the tap
        // handling behave exactly as in CastScreenContent.
        CastScreenContent(
            onIntent = onIntent,
            context = context,
            castDelegate = castDelegate,
            color = color,
            backgroundColor = backgroundColor,
            state = state,
            indicatorColor = indicatorColor,
            scope = scope
        )
    }
}
