/*
 * Builds a composable that shows the label with the provider string resource, selected or not.
 */
package app.details

import androidx.compose.runtime.Composable
import tv.app1001.android.R

internal fun providerChipContent(label: String, selected: Boolean): @Composable () -> Unit = {
    LabeledText(label, R.string.provider, selected)
}
