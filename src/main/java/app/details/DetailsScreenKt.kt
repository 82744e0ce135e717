/*
 * Builds the details screen for one title. DetailsScreen overrides the ambient palette with
 * themeMap entries, then fills a set of slots that DetailsLayout hands to a compact or a wide
 * layout depending on screen width. Two saveable flags are shared with the action buttons and
 * drive a notification popup. A top bar and a dialog appear only when the caller's flags ask for
 * them. A screen view is tracked whenever the title changes, and LabeledText draws the bold
 * "label: value" rows used for the credits.
 */
package app.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import analytics2.Analytics
import analytics2.ScreenViewEvent
import androidx.compose.ui.res.stringResource
import app.theme.LocalColorPalette
import app.theme.ThemeProvider
import app.theme.toPlaceholderColor
import app.ui.theme.AppDimens as Dimens

/**
 * Main details screen composable.
 */
@Composable
fun DetailsScreen(
    onNavUp: () -> Unit,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
    showWatchlistNotification: Boolean,
    isEnabled: Boolean,
    isFavorite: Boolean = false,
    themeMap: Map<String, Int>,
    headerImage: Image?,
    progress: Float = 0f,
    headerOverlay: @Composable ColumnScope.() -> Unit = {},
    title: String,
    info: String,
    buttons: List<Action>,
    onClickAction: (Action) -> Unit,
    description: String,
    directors: String,
    producer: String,
    country: String,
    provider: String,
    casts: String,
    buttonState: ActionsViewState,
    dynamicContent: @Composable () -> Unit
) {
    // Both flags are kept across recomposition and configuration changes, and they go to
    // ActionButtonsContent as MutableState, so any write to them there reaches the popup below.
    val showNotification = rememberSaveable { mutableStateOf(false) }
    val isWatchlisted = rememberSaveable { mutableStateOf(false) }
    val colorPalette = LocalColorPalette.current
    // Everything inside ThemeProvider reads this overridden palette instead of the ambient one.
    val customColors = colorPalette.withOverrides(themeMap)

    ThemeProvider(colorPalette = customColors) {
        // isEnabled is passed as the loading or placeholder flag to each slot except title, info
        // and content, so one boolean switches the whole screen into its placeholder look.
        DetailsLayout(
            navigationSlot = { DetailsNavigation(onNavUp = onNavUp, loading = isEnabled) },
            headerSlot = { HeaderImage(headerImage, title, progress, isEnabled, headerOverlay) },
            titleSlot = { Text(title) },
            infoSlot = { Text(info) },
            buttonsSlot = {
                ActionButtonsContent(
                    showPlaceholder = isEnabled,
                    actions = buttons,
                    actionHolder = buttonState,
                    onActionClick = onClickAction,
                    favoriteState = showNotification,
                    trailerState = isWatchlisted
                )
            },
            descriptionSlot = { SynopsisText(description, isEnabled) },
            directorsSlot = { DirectorRow(directors, isEnabled) },
            producerSlot = { ProducersRow(producer, isEnabled) },
            countrySlot = { CountryRow(country, isEnabled) },
            providerSlot = providerChipContent(provider, isEnabled),
            castsSlot = castChipContent(casts, isEnabled),
            content = dynamicContent
        )

        // The popup's removed flag mirrors isWatchlisted, and its trailing lambda clears
        // showNotification, so dismissing it removes it on the next recomposition.
        if (showNotification.value) {
            NotificationPopup(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                removed = isWatchlisted.value
            ) {
                showNotification.value = false
            }
        }

        // Unlike the popup, this overlay and the dialog below depend only on caller parameters,
        // not on internal state.
        if (showWatchlistNotification) {
            DetailsTopBar(onNavUp = onNavUp)
        }

        if (isFavorite) {
            ActionDialog(onAction, onDismiss)
        }
    }

    // Track screen view with the title
    DisposableEffect(title) {
        // The effect is keyed on title, so it runs again only when the title changes, giving one
        // event per distinct non-empty title. The empty onDispose exists because DisposableEffect
        // must return one, and there is nothing to release.
        if (title.isNotEmpty()) {
            Analytics.get().track(ScreenViewEvent(title, "details"))
        }
        onDispose { }
    }
}

/**
 * Layout selector based on screen width.
 */
@Composable
fun DetailsLayout(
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
    content: @Composable () -> Unit
) {
    // Reading LocalConfiguration makes this recompose when the configuration changes. For example,
    // a width of 600 dp takes the compact branch and 1280 dp takes the wide one, and both receive
    // identical slots.
    val widthThreshold = LocalConfiguration.current.screenWidthDp
    if (widthThreshold < 904) {
        CompactDetailScreen.Content(
            navigationSlot = navigationSlot,
            headerSlot = headerSlot,
            titleSlot = titleSlot,
            infoSlot = infoSlot,
            buttonsSlot = buttonsSlot,
            descriptionSlot = descriptionSlot,
            directorsSlot = directorsSlot,
            producerSlot = producerSlot,
            countrySlot = countrySlot,
            providerSlot = providerSlot,
            castsSlot = castsSlot,
            content = content
        )
    } else {
        MovieDetailScreen.Content(
            navigationSlot = navigationSlot,
            headerSlot = headerSlot,
            titleSlot = titleSlot,
            infoSlot = infoSlot,
            buttonsSlot = buttonsSlot,
            descriptionSlot = descriptionSlot,
            directorsSlot = directorsSlot,
            producerSlot = producerSlot,
            countrySlot = countrySlot,
            providerSlot = providerSlot,
            castsSlot = castsSlot,
            content = content
        )
    }
}

/**
 * Labeled text row with shimmer loading support.
 */
@Composable
fun LabeledText(
    text: String,
    labelRes: Int,
    loading: Boolean
) {
    // An empty value draws nothing, not even the spacer, so missing fields leave no gap.
    if (text.isNotEmpty()) {
        Spacer(modifier = Modifier.height(DetailsDimens.itemSpacing))
        val palette = LocalColorPalette.current
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = palette.primary, fontWeight = FontWeight.Bold)) {
                    // buildAnnotatedString is inline, which lets the composable stringResource be
                    // called inside it. The label and ": " are bold in the primary color, and the
                    // value uses a secondary shade at normal weight, so label "Country" with text
                    // "France" reads "Country: France".
                    append(stringResource(labelRes))
                    append(": ")
                }
                withStyle(SpanStyle(color = palette.primary.toSecondaryColor(), fontWeight = FontWeight.Normal)) {
                    append(text)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DetailsDimens.horizontalPadding)
                .placeholder(
                    visible = loading,
                    color = palette.background.toPlaceholderColor(),
                ),
            color = palette.primary,
            style = MaterialTheme.typography.body1
        )
    }
}
