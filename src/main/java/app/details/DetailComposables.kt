/*
 * Holds fixed composable lambdas that fill slots on a detail screen: empty placeholders, a row
 * showing CastMediaButton, and rows with the localized play-trailer and play labels.
 */
package app.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cast.CastMediaButton
import app.localization.getString2 as getString
import tv.app1001.android.R

internal object DetailComposables {
    /**
     * Draws nothing, so passing it to a BoxScope slot leaves that area blank.
     */
    val placeholderContent: @Composable BoxScope.() -> Unit = {}
    val iconContent: @Composable RowScope.() -> Unit = { CastMediaButton(Modifier) }
    val playTrailerContent: @Composable RowScope.() -> Unit = { Text(getString(R.string.playTrailer)) }
    val playContent: @Composable RowScope.() -> Unit = { Text(getString(R.string.play)) }
    /**
     * Empty no-argument slot for sections the caller wants left out.
     */
    val EmptyLambda: @Composable () -> Unit = {}
}
