/*
 * Collects reusable composable slot lambdas: several that emit nothing, a back icon with a
 * localized description, and fixed text labels. Keeping them as object properties means callers
 * share one instance of each lambda rather than building new ones. The private indicator content
 * feeds three of the label lambdas into ActionRow's leading, title and trailing slots.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.localization.getString2
import tv.app1001.android.R

object SampleComposables {
    /**
     * Each empty lambda takes a RowScope receiver and emits nothing, so it can fill a row slot
     * without content.
     */
    val emptyScaffoldContent: @Composable RowScope.() -> Unit = {}
    val emptyRowContent: @Composable RowScope.() -> Unit = {}
    val emptySurfaceContent: @Composable RowScope.() -> Unit = {}

    /**
     * The icon's content description comes from a string resource so accessibility text is
     * localized.
     */
    val backButtonContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back), getString2(R.string.back))
    }

    val sampleLabelsContent: @Composable RowScope.() -> Unit = {
        Text("222")
        Text("Sample")
    }

    val doubleSampleLabelsContent: @Composable RowScope.() -> Unit = {
        Text("Sample")
        Text("Sample")
    }

    val sampleLabelContent: @Composable RowScope.() -> Unit = {
        Text("Sample")
    }

    /**
     * Passes the shared label lambdas by reference rather than writing new inline content.
     */
    private val progressIndicatorContent: @Composable () -> Unit = {
        ActionRow(
            leading = sampleLabelsContent,
            title = doubleSampleLabelsContent,
            trailing = sampleLabelContent,
        )
    }

    val emptyTextContent: @Composable RowScope.() -> Unit = {}
    val emptyBoxContent: @Composable RowScope.() -> Unit = {}
    val emptyColumnContent: @Composable RowScope.() -> Unit = {}
}
