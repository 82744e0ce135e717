/*
 * Wraps Material buttons, a radio row and an icon toggle so that their colours come from
 * ThemeProviders.LocalColorPalette and their sizes come from ResponsiveDimens. Default colour
 * arguments read the palette each time a composable runs without an explicit value, so a palette
 * change recolours the buttons on recomposition. IconActionButton delegates to
 * OutlinedContentButton, which draws a circular outlined button around a 24 dp centred slot.
 * CheckboxItem and LabeledSelectionItem set LocalContentAlpha from their alpha argument before
 * drawing their children, which dims or brightens the content without changing its colour.
 */
package app.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.ColorHelpers
import nk.ResponsiveDimens
import nk.ThemeProviders

/**
 * Filled-look outlined button with accent background and colorOnAccent content; when disabled,
 * both default colours fall to 12% alpha. Its height is fixed to gridItemWidthSpacing dp and its
 * width is at least posterWidth dp, and both are applied after the caller's modifier.
 */
@Composable
fun OutlinedActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        ThemeProviders.LocalColorPalette.current.accent,
        ThemeProviders.LocalColorPalette.current.colorOnAccent,
        ThemeProviders.LocalColorPalette.current.accent.copy(
            alpha = .12f,
        ),
        ThemeProviders.LocalColorPalette.current.colorOnAccent.copy(
            alpha = .12f,
        ),
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(
        onClick,
        modifier.height(ResponsiveDimens.gridItemWidthSpacing.dp)
            // minimum width only; the other bounds stay unspecified
            .widthIn(min = ResponsiveDimens.posterWidth.dp),
        enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Gives content the theme's button text style, so Text placed in the slot without its own
        // style uses it.
        ProvideTextStyle(MaterialTheme.typography.button) {
            content()
        }
    }
}

/**
 * An icon toggle that shows selectedIcon while checked and unselectedIcon otherwise.
 */
@Composable
fun CheckboxItem(
    checked: Boolean,
    selectedIcon: Int,
    unselectedIcon: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    alpha: Float = ContentAlpha.high,
) {
    // The caller's alpha reaches the toggle's icon through LocalContentAlpha. The height modifier
    // is chained after the caller's modifier with then, so the caller's modifiers are applied
    // first.
    CompositionLocalProvider(
        LocalContentAlpha provides alpha,
        content = {
            IconToggleButton(
                checked,
                onCheckedChange,
                modifier.then(Modifier.height(ResponsiveDimens.gridItemWidthSpacing.dp)),
                content = ToggleIcon(
                    checked,
                    selectedIcon,
                    unselectedIcon,
                )::invoke,
            )
        }
    )

}

/**
 * Row of a label and a radio button. The radio is checked when isSelectedItem returns true for
 * this row's label, and a click reports that same label through onChangeState.
 */
@Composable
fun LabeledSelectionItem(
    label: String,
    isSelectedItem: (String) -> Boolean,
    onChangeState: (String) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    alpha: Float = ContentAlpha.high,
) {
    // Alpha is provided around the whole row, so both the label and the radio see it through
    // LocalContentAlpha.
    CompositionLocalProvider(
        LocalContentAlpha provides alpha,
        content = {
            Row(
                modifier
                    .then(Modifier.height(ResponsiveDimens.selectionItemHeight.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val textColor = ThemeProviders.LocalColorPalette.current.colorOnBackground
                Text(
                    label,
                    // takes the remaining row width
                    Modifier.weight(1f, true),
                    textColor,
                )
                // Positional arguments map to selectedColor and unselectedColor. An unselected
                // radio gets the track variant that ColorHelpers derives from colorOnBackground.
                val colors = RadioButtonDefaults.colors(
                    ThemeProviders.LocalColorPalette.current.colorOnBackground,
                    ColorHelpers.toTrackColor(
                        ThemeProviders.LocalColorPalette.current.colorOnBackground
                    ),
                )
                // Selection is re-queried from isSelectedItem on every recomposition rather than
                // stored here. The click action is remembered with onChangeState and label as
                // keys, so a new StringClickAction is built only when one of them changes.
                RadioButton(
                    isSelectedItem(label),
                    remember(onChangeState, label) { StringClickAction(label, onChangeState) },
                    interactionSource = interactionSource,
                    colors = colors,
                )
            }
        }
    )
}

/**
 * Circular icon button. The default border argument refers to tint, which works because Kotlin
 * evaluates default arguments in declaration order and tint is declared before border.
 */
@Composable
fun IconActionButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        ColorHelpers.toContainerColor(ThemeProviders.LocalColorPalette.current.background),
        ThemeProviders.LocalColorPalette.current.colorOnBackground,
        ThemeProviders.LocalColorPalette.current.colorOnBackground.copy(
            alpha = ContentAlpha.disabled
        ),
    ),
    tint: Color = ThemeProviders.LocalColorPalette.current.colorOnBackground,
    border: BorderStroke? = BorderStroke(
        2.dp,
        tint,
    ),
    onClick: () -> Unit,
) {
    // The icon fills the 24 dp box inside OutlinedContentButton, so it draws at 24 dp whatever
    // iconButtonSize is.
    OutlinedContentButton(
        modifier = modifier.size(ResponsiveDimens.iconButtonSize.dp),
        colors = colors,
        border = border,
        onClick = onClick
    ) {
        // the icon keeps its default tint; [tint] only colours the border
        Icon(
            painterResource(iconRes),
            null,
            Modifier.fillMaxSize()
        )
    }
}

/**
 * Circular outlined button sized to iconButtonSize dp. By default it has zero content padding, a 2
 * dp colorOnBackground border, and a disabled content colour at ContentAlpha.disabled.
 */
@Composable
fun OutlinedContentButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        ColorHelpers.toContainerColor(ThemeProviders.LocalColorPalette.current.background),
        ThemeProviders.LocalColorPalette.current.colorOnBackground,
        ThemeProviders.LocalColorPalette.current.colorOnBackground.copy(
            alpha = ContentAlpha.disabled
        ),
    ),
    border: BorderStroke? = BorderStroke(
        2.dp,
        ThemeProviders.LocalColorPalette.current.colorOnBackground,
    ),
    contentPadding: PaddingValues = PaddingValues(
        0.dp,
        0.dp,
        0.dp,
        0.dp
    ),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // With zero padding, the 24 dp Box is centred in the button. Any content larger than 24 dp is
    // constrained to that box.
    OutlinedButton(
        onClick, modifier.size(ResponsiveDimens.iconButtonSize.dp),
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        shape = CircleShape,
        content = {
            Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                CompositionLocalProvider(content = content)
            }
        }
    )
}
