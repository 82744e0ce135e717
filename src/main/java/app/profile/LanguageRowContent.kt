/*
 * Draws the language row inside a ConstraintLayout scope: a column with the localized title above
 * the selected language, and an arrow at the end. The label is constrained against the icon
 * reference, so the text stops where the arrow begins.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.localization.getString2
import tv.app1001.android.R

class LanguageRowContent(
    private val constraintSet: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val selectedLanguage: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reset comes before createRefs so each recomposition gets fresh references instead of
        // adding to earlier ones.
        constraintSet.reset()
        val (label, icon) = constraintSet.createRefs()
        // Remembered per icon reference, so the constraint object is rebuilt only when a new
        // reference is created.
        val constrainToRefs = remember(icon) { ConstrainToRefs(icon) }
        val constrainToRefsEnd = ConstrainToRefsEnd
        with(constraintSet) {
            Column(modifier = Modifier.constrainAs(label, constrainToRefs)) {
                val typography = MaterialTheme.typography
                val titleStyle = typography.subtitle2
                Text(
                    text = getString2(R.string.language),
                    style = titleStyle,
                )
                val bodyStyle = typography.subtitle2
                Text(
                    text = selectedLanguage,
                    style = bodyStyle,
                )
            }
            val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
            // Right-to-left layouts use the left arrow so it still points toward the trailing
            // edge.
            val arrowRes = if (isLtr) R.drawable.arrow_right else R.drawable.arrow_left
            Image(
                painter = painterResource(arrowRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon, constrainToRefsEnd)
            )
        }
    }
}
