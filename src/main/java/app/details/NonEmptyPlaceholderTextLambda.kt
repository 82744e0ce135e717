/*
 * Shows text as a title line only when it is non-empty. First, f.a_2.d receives a modifier
 * carrying DetailsDimens.titleTopSpacing. Then e0.k8_2.c draws text with a font read through
 * composer.w and the theme's text color, under a placeholder while loading. Empty text emits
 * nothing, not even the spacing call.
 */
package app.details

import com.google.accompanist.placeholder.material.placeholder
import theme.AppColors
import theme.ColorVariants
import theme.ThemeLocals
import v.r1_2

class NonEmptyPlaceholderTextLambda(
    val flags: Int,
    val text: String,
    val loading: Boolean,
) : (i0.i_2, Int) -> Unit { override fun invoke(composer: i0.i_2, changed: Int) {
    if (changed and 11 == 2 && composer.i()) {
        composer.B()
    } else {
        if (text.length > 0) {
            val baseModifier = t0.h_2.a_2.a
            f.a_2.d(r1_2.h(baseModifier, DetailsDimens.titleTopSpacing), composer, 6)
            val modifier = m7.c_2.H(r1_2.g(baseModifier), DetailsDimens.horizontalPadding, 0f, 2)
            composer.t(2078440337)
            val colors = composer.w(ThemeLocals.localColors) as AppColors
            composer.G()
            // The placeholder is drawn only while loading is true, colored from placeholderColor
            // through placeholderVariant.
            val textModifier = modifier.placeholder(visible = loading, color = ColorVariants.placeholderVariant(colors.placeholderColor()))
            val font = (composer.w(e0.o8_2.a_6) as e0.n8_2).b
            val size = a2.k_2.G(24)
            composer.t(2078440337)
            val textColors = composer.w(ThemeLocals.localColors) as AppColors
            composer.G()
            val color = textColors.textColor()
            // flags and 14 keeps three bits of flags, and 3072 is OR'd in. For example, flags 6
            // gives 3078.
            e0.k8_2.c(text, textModifier, color, size, null, null, null, 0L, null, null, 0L, 0, false, 0, null, font, composer, (flags and 14) or 3072, 0, 32752)
        }
    }
} }
