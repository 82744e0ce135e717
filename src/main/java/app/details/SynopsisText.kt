/*
 * Shows a synopsis below a top spacer and picks its form from the current screen width. Narrow
 * screens get the expandable text, and wider ones get full plain text at 18sp with a 28sp line
 * height. Both forms fill the width inside the horizontal padding and show a placeholder in a
 * background-derived colour while shimmer is true.
 */
package app.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.components.showExpandableText as ExpandableText
import nk.ThemeProviders
import app.theme.toContentColor
import app.theme.toPlaceholderColor
import com.google.accompanist.placeholder.material.placeholder

@Composable
fun SynopsisText(text: String, shimmer: Boolean) {
    // With empty text nothing is drawn, not even the spacer, so no gap is left.
    if (text.isNotEmpty()) {
        Spacer(Modifier.height(DetailsDimens.synopsisTopSpacing))
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // The width comes in dp from the current configuration. At 904 or below, for example 411,
        // the expandable form is used. At 905 and above the plain text is used, and with no
        // maxLines its ellipsis overflow never cuts the text.
        if (screenWidthDp <= 904) {
            // The expandable form gets only the modifier and the text, so its colour and size are
            // set inside showExpandableText.
            ExpandableText(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DetailsDimens.horizontalPadding)
                    .placeholder(
                        shimmer,
                        color = ThemeProviders.LocalColorPalette.current.background.toPlaceholderColor()
                    ),
                text
            )
        } else
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DetailsDimens.horizontalPadding)
                    .placeholder(
                        shimmer,
                        color = ThemeProviders.LocalColorPalette.current.background.toPlaceholderColor()
                    ),
                color = ThemeProviders.LocalColorPalette.current.text.toContentColor(),
                fontSize = 18.sp,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body1
            )
    }
}
