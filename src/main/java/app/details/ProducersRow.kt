/*
 * Hands text, the producers label resource and loading to LabeledText.
 */
package app.details

import androidx.compose.runtime.Composable
import tv.app1001.android.R

@Composable
fun ProducersRow(text: String, loading: Boolean) {
    LabeledText(text, R.string.producers, loading)
}
