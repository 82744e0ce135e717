/*
 * Builds a composable lambda that shows the label with the cast string resource and its selection
 * state, then adds section spacing below.
 */
package app.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.app1001.android.R

internal fun castChipContent(label: String, selected: Boolean): @Composable () -> Unit = {
    LabeledText(label, R.string.cast, selected)
    Spacer(Modifier.height(DetailsDimens.sectionSpacing))
}
