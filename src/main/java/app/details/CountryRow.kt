/*
 * Hands text, the country label resource and loading to LabeledText.
 */
package app.details

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun CountryRow(text: String, loading: Boolean) {
    LabeledText(text, R.string.country, loading)
}
