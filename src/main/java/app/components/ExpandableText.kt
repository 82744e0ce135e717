/*
 * Shows text limited to a few lines, with a toggle button once the text proves long. Two saved
 * flags drive it: one is set when a layout first reports six lines, and the other chooses between
 * the clipped view and the full view.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.localization.getString2
import app.theme.LocalColorPalette
import app.theme.toDisplayColor
import tv.app1001.android.R

@Composable
fun showExpandableText(
    modifier: Modifier,
    text: String
) {
    val textLayoutResultState = rememberSaveable { mutableStateOf<Boolean>(false)}
    val isExpandedState = rememberSaveable { mutableStateOf(false)}
    // Before detection the text gets 6 lines. After detection, a true second flag shows 5 lines
    // and a false one removes the limit, so detecting a six-line layout at once shrinks the text
    // to 5 lines.
    val maxLines = if (isExpandedState.value && textLayoutResultState.value) 5 else if (!isExpandedState.value && textLayoutResultState.value) Int.MAX_VALUE else 6

    Column(modifier = modifier) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColorPalette.current.textColor.toDisplayColor(),
            fontSize = 18.sp,
            lineHeight = 28.sp,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body1,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.lineCount == 6)
                    if (!textLayoutResultState.value) {
                        // The guard makes this run only once: later six-line layouts, such as in
                        // the unlimited view, no longer reset the flags. rememberSaveable keeps
                        // both flags across recomposition and saved state.
                        textLayoutResultState.value = true
                    isExpandedState.value = true
            }}
        )
        // The label reads seeMore while 5 lines are shown and seeLess while the full text is
        // shown. A text shorter than six lines never gets the button.
        val buttonText = getString2(if (isExpandedState.value) R.string.seeMore else R.string.seeLess)
        if (textLayoutResultState.value) {
            Box(modifier = Modifier.fillMaxWidth()) {
                TextButton(
                        onClick = { isExpandedState.value = !isExpandedState.value },
                        modifier = Modifier.align(Alignment.Center),
                        colors = ButtonDefaults.textButtonColors(contentColor = LocalColorPalette.current.accent),
                        ) {
                    Text(
                        text = buttonText,
                        color = LocalColorPalette.current.accent,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
