package app.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.components.AsyncImageWithPlaceholder
import app.components.NavUpButton
import app.components.WatchedProgressBar
import app.ui.update.ConfirmationDialog
import com.google.accompanist.placeholder.material.placeholder
import nk.ThemeProviders
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

/* The parts of a details page that DetailsScreen places in the layout's slots. */

/** The back arrow over the header image; hidden while the page loads. */
@Composable
fun DetailsNavigation(onNavUp: () -> Unit, loading: Boolean) {
    if (!loading) DetailsTopBar(onNavUp)
}

/** A bar with only the back arrow, under the status bar. */
@Composable
fun DetailsTopBar(onNavUp: () -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding()) { NavUpButton(onNavUp) }
}

/** The header: the [image] (described by [title]) with the watched [progress] along its bottom, and the [overlay] over it. */
@Composable
fun ColumnScope.HeaderImage(image: Image?, title: String, progress: Float, loading: Boolean, overlay: @Composable ColumnScope.() -> Unit) {
    Box(Modifier.fillMaxSize()) {
        AsyncImageWithPlaceholder.loadImage(
            image, title,
            Modifier.fillMaxSize().placeholder(loading, color = ThemeProviders.LocalColorPalette.current.alternativeBackground)
        )
        if (progress > 0f) WatchedProgressBar(progress, Modifier.fillMaxWidth().align(Alignment.BottomCenter))
        Column(Modifier.fillMaxSize()) { overlay() }
    }
}

/** Asks whether to download over mobile data: confirming calls [onAction], anything else [onDismiss]. */
@Composable
fun ActionDialog(onAction: () -> Unit, onDismiss: () -> Unit) {
    ConfirmationDialog(textResId = R.string.downloadOnlyOnWifi, onDismiss = onDismiss, onConfirm = onAction)
}

/** The one-column details layout of phones, in the slots' names. */
object CompactDetailScreen {
    @Composable
    fun Content(
        navigationSlot: @Composable () -> Unit,
        headerSlot: @Composable ColumnScope.() -> Unit,
        titleSlot: @Composable () -> Unit,
        infoSlot: @Composable () -> Unit,
        buttonsSlot: @Composable () -> Unit,
        descriptionSlot: @Composable () -> Unit,
        directorsSlot: @Composable () -> Unit,
        producerSlot: @Composable () -> Unit,
        countrySlot: @Composable () -> Unit,
        providerSlot: @Composable () -> Unit,
        castsSlot: @Composable () -> Unit,
        content: @Composable () -> Unit,
    ): Unit = CompactDetailsLayout(
        navigationSlot, headerSlot, titleSlot, infoSlot, buttonsSlot, descriptionSlot,
        directorsSlot, producerSlot, countrySlot, providerSlot, castsSlot, content,
    )
}

/** The two-pane details layout of wide screens, in the slots' names. */
object MovieDetailScreen {
    @Composable
    fun Content(
        navigationSlot: @Composable () -> Unit,
        headerSlot: @Composable ColumnScope.() -> Unit,
        titleSlot: @Composable () -> Unit,
        infoSlot: @Composable () -> Unit,
        buttonsSlot: @Composable () -> Unit,
        descriptionSlot: @Composable () -> Unit,
        directorsSlot: @Composable () -> Unit,
        producerSlot: @Composable () -> Unit,
        countrySlot: @Composable () -> Unit,
        providerSlot: @Composable () -> Unit,
        castsSlot: @Composable () -> Unit,
        content: @Composable () -> Unit,
    ): Unit = app.details.Content(
        navigationSlot, { Column { headerSlot() } }, titleSlot, infoSlot, buttonsSlot, descriptionSlot,
        directorsSlot, producerSlot, countrySlot, providerSlot, castsSlot, content,
    )
}
