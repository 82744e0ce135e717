/*
 * Draws the standard exposed-dropdown trailing icon as a composable lambda, passing isExpanded of
 * the shared scroll flag as its expanded state.
 */
package ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PagerProgressContent(
    val scrollInProgress: MutableState<Boolean>,
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded(scrollInProgress))
    }
}
