/*
 * Supplies a no-op composable lambda for tab slots that render nothing.
 */
package ui

import androidx.compose.runtime.Composable

object TabLabelLambdas {
    // empty contents
    val contentLambda: @Composable () -> Unit = {}
}
