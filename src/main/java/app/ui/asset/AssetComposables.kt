/*
 * Provides Compose building blocks for asset tiles. AssetContent draws a card whose content
 * depends on the runtime type of the asset. Category and ViewAll show only a centred title. Every
 * other asset gets a background image under a gradient, and Episode and Movie may also get a title
 * block and a progress bar. BannerContent shows the first Banner image of an asset as a clickable
 * card. LoadingIndicator fills its space with a spinner on the alternative background.
 */
package app.ui.asset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ViewAll
import tv.app1001.android.R
import app.components.AppShapes
import app.components.AsyncImageWithPlaceholder
import app.components.ImageCard
import app.components.WatchedProgressBar
import app.components.gradient
import app.components.secondaryTextColor
import app.localization.formatString
import nk.ThemeColors
import nk.ThemeProviders

/**
 * showWatchedBar only decides whether the title texts are drawn. For Episode and Movie the
 * progress bar depends on watchedProgress alone.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AssetContent(
    modifier: Modifier = Modifier,
    asset: Asset,
    imageType: Image.Type,
    onClick: ((Asset) -> Unit)? = null,
    showWatchedBar: Boolean = true,
) {
    // When onClick is null the card still takes clicks, but the safe call skips the invoke, so a
    // tap does nothing.
    Card(
        onClick = { onClick?.invoke(asset) },
        modifier = modifier,
        shape = AppShapes.large,
        backgroundColor = ThemeProviders.LocalColorPalette.current.cardBackground,
        elevation = 0.dp,
    ) {
        // The Box makes align() and matchParentSize() available to the children below, and its
        // background is painted beneath the image.
        Box(Modifier.background(ThemeColors.current.background, RectangleShape)) {
            if (asset !is Category && asset !is ViewAll) {
                // Picks the first image whose type equals imageType. If none matches, null is
                // passed on to loadImage.
                val image = asset.images.firstOrNull { it.type == imageType }
                // matchParentSize sizes the image to the Box without letting it enlarge the Box.
                // The gradient colours go from transparent to black at 0.7 alpha.
                AsyncImageWithPlaceholder.loadImage(
                    image,
                    null,
                    Modifier
                        .matchParentSize()
                        .gradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)))
                )
            }

            // This is the same type test as the image branch above, so Category and ViewAll tiles
            // never load an image. They show only their title, centred and at most two lines.
            if (asset is Category || asset is ViewAll) {
                Text(
                    asset.title,
                    Modifier
                        .padding(horizontal = 12.dp)
                        .align(Alignment.Center),
                    color = ThemeColors.current.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.caption,
                )
            } else if (asset is Episode) {
                // Title and season/episode line stack at bottom-left. The trailing 8dp Spacer
                // lifts them above the bottom edge where the progress bar is aligned.
                if (showWatchedBar) {
                    Column(
                        Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 4.dp)
                    ) {
                        Text(
                            asset.title,
                            color = ThemeColors.current.text,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2,
                        )
                        // formatString gets the whole Episode together with the
                        // seasonAndEpisodeWithNumber resource. Which fields fill the string is
                        // decided there.
                        Text(
                            formatString(R.string.seasonAndEpisodeWithNumber, asset),
                            color = secondaryTextColor(ThemeColors.current.text),
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption,
                        )
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )
                    }
                }
                // Only a positive progress draws a bar. For example, 0.25 shows a bar a quarter
                // filled in the fill sense of WatchedProgressBar, while 0f shows none.
                if (asset.watchedProgress > 0f) {
                    WatchedProgressBar(
                        asset.watchedProgress,
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            } else if (asset is Movie) {
                // Movie tiles get a single title line with 8dp padding on the sides and bottom,
                // and no second line.
                if (showWatchedBar) {
                    Text(
                        asset.title,
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                        color = ThemeColors.current.text,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2,
                    )
                }
                if (asset.watchedProgress > 0f) {
                    WatchedProgressBar(
                        asset.watchedProgress,
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            } else {
                // Every other asset type lands here. It gets a caption-style title with 12dp
                // bottom padding, and never a progress bar.
                if (showWatchedBar) {
                    Text(
                        asset.title,
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                        color = ThemeColors.current.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
        }
    }
}

@Composable
fun BannerContent(modifier: Modifier = Modifier, asset: Asset, onClick: ((Asset) -> Unit)? = null) {
    // With no Banner image, null is passed as the element. A click still forwards the asset when
    // onClick is set.
    val image = asset.images.firstOrNull { it.type == Image.Type.Banner }
    ImageCard.showImage(modifier = modifier, element = image) { onClick?.invoke(asset) }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so a width the caller set first still limits
    // it. The spinner has no alignment and sits at the top-start corner.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeProviders.LocalColorPalette.current.alternativeBackground)
    ) {
        CircularProgressIndicator(color = ThemeProviders.LocalColorPalette.current.primary)
    }
}
