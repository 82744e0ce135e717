/*
 * Shows the given text as a Text with default styling.
 */
package app.dropdown

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun LabelText(text: String) = Text(text)
