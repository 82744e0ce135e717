/*
 * Holds shared loading-indicator content lambdas; the themed one wraps the plain spinner in a
 * fixed-size black Surface whose content colour comes from the theme palette's accent.
 */
package app.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import nk.ThemeProviders

object LoadingComposables {
    val loadingIndicatorContent: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Sizes the surface to 128dp and attaches a semantics node that adds no properties and does
     * not merge its children.
     */
    val themedLoadingContent: @Composable () -> Unit = {
        val modifier = Modifier
            .size(128.dp)
            .semantics(mergeDescendants = false, properties = {})

        Surface(
            modifier = modifier,
            color = Color.Black,
            contentColor = ThemeProviders.LocalColorPalette.current.accent,
            content = loadingIndicatorContent,
        )
    }
}
