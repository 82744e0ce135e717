package app.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import e0.k8_2
import e0.o8_2
import e0.t4_2
import e0.t_2
import e0.u_2
import e0.x2_2
import e0.y2_2
import e0.y_2
import i0.m0_2
import t0.h_2
import theme.ColorHelpers
import nk.ResponsiveDimens
import nk.ThemeProviders
import v.e1_2
import v.f1_2
import v.l1_2
import v.r1_2
import v.s1_2
import v.y0_2
import y0.i0_2

@Composable
fun OutlinedActionButton(
    modifier: h_2 = h_2.a_2.a,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: i0_2 = b0.g_2.a(4),
    border: s.o? = null,
    colors: t_2 = u_2.a(
        a1.c_2.n().c(),
        a1.c_2.n().f(),
        y0.q_2.b(
            a1.c_2.n().c(),
            .12f,
        ),
        y0.q_2.b(
            a1.c_2.n().f(),
            .12f,
        ),
    ),
    contentPadding: e1_2 = u_2.a,
    content: @Composable l1_2.() -> Unit,
) {
    // The caller's modifier comes first, followed by the grid spacing and the poster-width
    // minimum.
    y_2.b(
        onClick,
        r1_2.h(modifier, ResponsiveDimens.gridItemWidthSpacing)
            // minimum width only; the other bounds stay unspecified
            .then(s1_2(ResponsiveDimens.posterWidth, 0f, Float.NaN, 0f, 10)),
        enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        k8_2.a(o8_2.a_6.current.k) {
            content()
        }
    }
}

/**
 * ToggleIcon receives the unselected icon before the selected one, the reverse of this function's
 * parameter order.
 */
@Composable
fun CheckboxItem(
    checked: Boolean,
    selectedIcon: Int,
    unselectedIcon: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: h_2 = h_2.a_2.a,
    alpha: Float = androidx.room.g_2.l(),
) {
    m0_2.a(
        e0.f0.a_6.b(alpha),
        content = {
            x2_2.b(
                checked,
                onCheckedChange,
                modifier.then(r1_2.h(h_2.a_2.a, ResponsiveDimens.gridItemWidthSpacing)),
                content = ToggleIcon(
                    checked,
                    unselectedIcon,
                    selectedIcon,
                ),
            )
        }
    )

}

/**
 * isSelectedItem and onChangeState are only ever called with this item's own label.
 */
@Composable
fun LabeledSelectionItem(
    label: String,
    isSelectedItem: (String) -> Boolean,
    onChangeState: (String) -> Unit,
    modifier: h_2 = h_2.a_2.a,
    interactionSource: u.l_2 = remember { MutableInteractionSource() },
    alpha: Float = androidx.room.g_2.l(),
) {
    m0_2.a(
        e0.f0.a_6.b(alpha),
        content = {
            Row(
                modifier
                    .then(r1_2.h(h_2.a_2.a, ResponsiveDimens.selectionItemHeight)),
                verticalAlignment = t0.a_2.a_3.k,
            ) {
                val textColor = ThemeProviders.LocalColorPalette.current.colorOnBackground
                k8_2.c(
                    label,
                    // takes the remaining row width
                    h_2.a_2.a.then(y0_2(1f, true)),
                    textColor,
                )
                // Both colours come from colorOnBackground, so the control follows the palette;
                // the second is that colour passed through toTrackColor.
                val colors = androidx.room.s_2.e(
                    ThemeProviders.LocalColorPalette.current.colorOnBackground,
                    ColorHelpers.toTrackColor(
                        ThemeProviders.LocalColorPalette.current.colorOnBackground
                    ),
                )
                // Keyed on both label and callback, so the remembered click action never keeps an
                // old label or an outdated callback.
                t4_2.a(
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
 * Default values are evaluated in order, so the default border uses whatever tint the caller
 * passed; an explicit border ignores tint.
 */
@Composable
fun IconActionButton(
    modifier: h_2 = h_2.a_2.a,
    iconRes: Int,
    colors: t_2 = u_2.b(
        ColorHelpers.toContainerColor(ThemeProviders.LocalColorPalette.current.background),
        ThemeProviders.LocalColorPalette.current.colorOnBackground,
        y0.q_2.b(
            ThemeProviders.LocalColorPalette.current.colorOnBackground,
            androidx.room.g_2.k()
        ),
    ),
    tint: Long = ThemeProviders.LocalColorPalette.current.colorOnBackground,
    border: s.o? = m7.c_2.c(
        2,
        tint,
    ),
    onClick: () -> Unit,
) {
    // The same iconButtonSize is applied to the modifier again inside OutlinedContentButton.
    OutlinedContentButton(
        modifier = r1_2.j(modifier, ResponsiveDimens.iconButtonSize),
        colors = colors,
        border = border,
        onClick = onClick
    ) {
        // the icon keeps its default tint; [tint] only colours the border
        y2_2.a(
            h9.p_2.U0(iconRes),
            null,
            r1_2.f(h_2.a_2.a)
        )
    }
}

/**
 * Content padding defaults to zero on all four sides, and content always sits in a 24f box inside
 * the button.
 */
@Composable
fun OutlinedContentButton(
    modifier: h_2 = h_2.a_2.a,
    colors: t_2 = u_2.b(
        ColorHelpers.toContainerColor(ThemeProviders.LocalColorPalette.current.background),
        ThemeProviders.LocalColorPalette.current.colorOnBackground,
        y0.q_2.b(
            ThemeProviders.LocalColorPalette.current.colorOnBackground,
            androidx.room.g_2.k()
        ),
    ),
    border: s.o? = m7.c_2.c(
        2,
        ThemeProviders.LocalColorPalette.current.borderColor,
    ),
    contentPadding: e1_2 = f1_2(
        0f,
        0f,
        0f,
        0f
    ),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    y_2.b(
        onClick, r1_2.j(modifier, ResponsiveDimens.iconButtonSize),
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        shape = b0.g_2.a,
        content = {
            Box(r1_2.j(h_2.a_2.a, 24f), contentAlignment = t0.a_2.a_3.e) {
                m0_2.a(content = content)
            }
        }
    )
}
