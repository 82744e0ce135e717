/*
 * Hands text, the director label resource and loading to LabeledText.
 */
package app.details

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun DirectorRow(text: String, loading: Boolean) {
    LabeledText(text, R.string.director, loading)
}
