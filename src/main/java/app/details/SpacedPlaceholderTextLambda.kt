/*
 * Shows text as a subtitle line only when it is non-empty. A modifier with
 * DetailsDimens.subtitleTopSpacing goes to f.a_2.d, then e0.k8_2.c draws text in a muted variant
 * of the theme's text color under a loading placeholder. A final f.a_2.d call follows. Unlike the
 * title, the padding here is applied to baseModifier directly.
 */
package app.details

import com.google.accompanist.placeholder.material.placeholder
import theme.AppColors
import theme.ColorVariants
import theme.ThemeLocals
import v.r1_2

class SpacedPlaceholderTextLambda(
    val flags: Int,
    val text: String,
    val loading: Boolean,
) : (i0.i_2, Int) -> Unit { override fun invoke(composer: i0.i_2, changed: Int) {
    if (changed and 11 == 2 && composer.i()) {
        composer.B()
    } else {
        if (text.length > 0) {
            val baseModifier = t0.h_2.a_2.a
            f.a_2.d(r1_2.h(baseModifier, DetailsDimens.subtitleTopSpacing), composer, 6)
            val modifier = m7.c_2.H(baseModifier, DetailsDimens.horizontalPadding, 0f, 2)
            composer.t(2078440337)
            val colors = composer.w(ThemeLocals.localColors) as AppColors
            composer.G()
            // The placeholder covers the text only while loading is true, using placeholderColor
            // through placeholderVariant.
            val textModifier = modifier.placeholder(visible = loading, color = ColorVariants.placeholderVariant(colors.placeholderColor()))
            val font = (composer.w(e0.o8_2.a_6) as e0.n8_2).i
            composer.t(2078440337)
            val textColors = composer.w(ThemeLocals.localColors) as AppColors
            composer.G()
            val color = ColorVariants.mutedVariant(textColors.textColor())
            val size = a2.k_2.G(16)
            // (flags shr 3) and 14 takes bits 4 to 6 of flags. For example, flags 48 gives 6, then
            // 6 or 3072 = 3078.
            e0.k8_2.c(text, textModifier, color, size, null, null, null, 0L, null, null, 0L, 0, false, 0, null, font, composer, ((flags shr 3) and 14) or 3072, 0, 32752)
            // This trailing call with 20f runs only inside the non-empty branch, so empty text
            // adds no gap after it.
            f.a_2.d(r1_2.h(r1_2.g(baseModifier), 20f), composer, 6)
        }
    }
} }
