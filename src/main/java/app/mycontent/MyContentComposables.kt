/*
 * Holds shared composable slot lambdas that render nothing when invoked.
 */
package app.mycontent

import androidx.compose.runtime.Composable

internal object MyContentComposables {
    val emptySlotA: @Composable () -> Unit = { }

    val emptySlotB: @Composable () -> Unit = { }
}
