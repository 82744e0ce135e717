/*
 * Builds top-bar rows in Jetpack Compose from three optional slots: leading, title and trailing.
 * ActionRow paints a Surface and hands the slots to ThreeSlotRowContent. DefaultActionRow,
 * LabeledContent and ActionBar each fill the slots differently and end in a call to ActionRow.
 * Default colors are read from LocalColorPalette.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nk.ThemeProviders.LocalColorPalette

/**
 * Each slot is a nullable RowScope lambda that defaults to an empty one, so callers may pass null
 * or leave a slot out. Either form reaches ThreeSlotRowContent unchanged.
 */
@Composable
public fun ActionRow(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalColorPalette.current.getColorOnBackground(),
    leading: @Composable (RowScope.() -> Unit)? = {},
    title: @Composable (RowScope.() -> Unit)? = {},
    trailing: @Composable (RowScope.() -> Unit)? = {},
    elevation: Dp = 0.dp
) {
    // LocalContentAlpha is set to high so that Text and Icon inside draw fully opaque instead of
    // taking a lower alpha from an ancestor. ThreeSlotRowContent returns a composable, which the
    // trailing parentheses invoke at once.
    Surface(modifier = modifier, color = containerColor, contentColor = contentColor, elevation = elevation, content = {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = {
            ThreeSlotRowContent(leading, title, trailing)()
        })
    }
    )

}

val ContainerSize = 56.dp

// Inset before the title when there is no leading content.
val ContentPadding = Modifier.width(16.dp - 4.dp)

// Full-height slot for the leading content.
val ContentPaddingWide = Modifier.fillMaxHeight().width(72.dp - 4.dp)

/**
 * Passes every argument to ActionRow in the same order, so its defaults and behaviour match
 * ActionRow's.
 */
@Composable
public fun DefaultActionRow(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalColorPalette.current.getColorOnBackground(),
    leading: @Composable (RowScope.() -> Unit)? = {},
    title: @Composable (RowScope.() -> Unit)? = {},
    trailing: @Composable (RowScope.() -> Unit)? = {},
    elevation: Dp = 0.dp
) = ActionRow(modifier, containerColor, contentColor, leading, title, trailing, elevation)

/**
 * Adds 16.dp padding on both sides and uses the palette's accent as the button color. Every
 * instance shows the same back-arrow icon.
 */
@Composable
public fun IconButton(onClick: () -> Unit) = OutlinedContentButton(Modifier.padding(start = 16.dp, end = 16.dp), ButtonDefaults.buttonColors(LocalColorPalette.current.accent), onClick = onClick) {
    Icon(Icons.Filled.ArrowBack, contentDescription = null)
}

/**
 * All content goes into the leading slot, and title and trailing keep ActionRow's empty defaults.
 * content is drawn only when label is non-null, followed by the label in a full-width h6 Text
 * whose color comes from the palette, not from contentColor. With a null label the row is empty.
 */
@Composable
public fun LabeledContent(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalColorPalette.current.getColorOnBackground(),
    content: (@Composable () -> Unit)? = null,
    label: String? = null,
    elevation: Dp = 0.dp
) = DefaultActionRow(modifier, containerColor, contentColor, leading = {
    label?.let { content?.invoke(); Text(it, Modifier.fillMaxWidth(), LocalColorPalette.current.getColorOnBackground(), style = MaterialTheme.typography.h6) }
    }, elevation = elevation)

/**
 * The screens' top bar: [navigationIcon] at the start, [title] in the centre and [content] at the
 * end, on an [ActionRow].
 */
@Composable
fun ActionBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    navigationIcon: (@Composable () -> Unit)? = null,
    title: String = "",
    content: @Composable RowScope.() -> Unit = {},
) = ActionRow(modifier, backgroundColor, leading = navigationIcon?.let { icon -> { icon() } }, title = {
    Text(title, color = LocalColorPalette.current.colorOnBackground, style = MaterialTheme.typography.h6)
}, trailing = content)
