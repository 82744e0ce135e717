/*
 * Lays out a detail screen from slot lambdas the caller supplies. A header strip draws the top bar
 * over the image. Below it, a themed surface splits into a scrolling details list on the left half
 * and a dynamic pane on the right. Content only places the slots, and each slot decides what it
 * draws.
 */
package app.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors

/**
 * Every section arrives as a composable slot, and the left list always shows title, info, buttons,
 * description, director, producer, country, provider and cast in that fixed order.
 */
@Composable
fun Content(
    topBar: @Composable () -> Unit,
    headerImage: @Composable BoxScope.() -> Unit,
    title: @Composable () -> Unit,
    info: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
    description: @Composable () -> Unit,
    director: @Composable () -> Unit,
    producer: @Composable () -> Unit,
    country: @Composable () -> Unit,
    provider: @Composable () -> Unit,
    cast: @Composable () -> Unit,
    dynamicContent: @Composable () -> Unit
) {
    // The Column stacks the header above the surface. The header takes 36% of the available
    // height, about 389 px of a 1080 px tall screen, and the surface is measured in what remains.
    Column(modifier = Modifier.fillMaxSize()) {

        /* Header area with the top bar drawn over the image */
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.36f)) {
            // Passing the Box's scope as the receiver lets the image use BoxScope modifiers such
            // as align inside the header.
            headerImage.invoke(this)
            // The top bar is composed after the image, so it draws on top of it; swapping the two
            // calls would hide the bar behind the image.
            topBar.invoke()
        }

        // The background color comes from the LocalAppColors composition local, so it follows
        // whatever value the theme provides above this call.
        val colors = LocalAppColors.current
        Surface(color = colors.background) {
            Box(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    // The bottom system-bar inset is read once and used by both halves, so the
                    // last list item and the dynamic pane both end above the navigation bar.
                    val bottomPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()

                    /* Details list on the left half, dynamic content on the right half */
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().weight(0.5f),
                        contentPadding = PaddingValues(bottom = bottomPadding)
                    ) {
                        // Each section is its own lazy item, so sections scrolled out of view are
                        // not kept composed.
                        item { title.invoke() }
                        item { info.invoke() }
                        item { buttons.invoke() }
                        item { description.invoke() }
                        item { director.invoke() }
                        item { producer.invoke() }
                        item { country.invoke() }
                        item { provider.invoke() }
                        item { cast.invoke() }
                    }
                    // Equal 0.5 weights split the row evenly, so a 1920 px width gives each side
                    // 960 px. The list applies the inset as content padding and can scroll through
                    // it, while this box simply pads itself.
                    Box(modifier = Modifier.weight(0.5f).padding(bottom = bottomPadding)) {
                        dynamicContent.invoke()
                    }
                }
            }
        }
    }
}
