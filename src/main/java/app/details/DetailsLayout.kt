/*
 * Builds the compact details screen as one scrolling lazy list. Each caller-supplied slot becomes
 * its own item, in a fixed order from header to dynamic content. The header item stacks the top
 * bar over the image area. The list fills the screen on the palette background. Its bottom content
 * padding equals the system-bar inset, so the last item can scroll clear of the bars.
 */
package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nk.ThemeProviders

@Composable
fun CompactDetailsLayout(
    topBar: @Composable () -> Unit,
    headerImage: @Composable ColumnScope.() -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit,
) {
    // The header fills the width, and its height is the width divided by the ratio. For example,
    // 360dp wide gives about 223.4dp tall.
    val headerModifier = Modifier.fillMaxWidth().aspectRatio(1.6117647f)
    // The value is used as content padding rather than as outer padding, so the background still
    // reaches behind the bars.
    val bottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeProviders.LocalColorPalette.current.background),
        contentPadding = PaddingValues(bottom = bottomPadding)
    ) {
        // Header image with the top bar drawn over it
        item {
            // topBar is composed after the Column, so the Box draws it on top at top-start. It is
            // not constrained to the header's size.
            Box {
                Column(modifier = headerModifier) { headerImage() }
                topBar()
            }
        }
        // Each slot is a separate lazy item. A slot that emits nothing still holds a zero-height
        // place.
        item { title() }
        item { info() }
        item { buttons() }
        item { description() }
        item { director() }
        item { producer() }
        item { country() }
        item { provider() }
        item { cast() }
        item { dynamicContent() }
    }
}
