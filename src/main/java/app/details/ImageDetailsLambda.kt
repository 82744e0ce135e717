/*
 * Loads image with a localized content description and passes a second modifier to v.k_2.a. It
 * adds a progress indicator only for an in-range fraction, then runs content in the same scope.
 * loading only toggles the placeholder over the bar.
 */
package app.details

import com.google.accompanist.placeholder.material.placeholder
import components.Images
import components.ProgressIndicators
import theme.AppColors
import theme.ColorVariants
import theme.ThemeLocals
import tv.accedo.elevate.domain.model.Image
import v.m_2
import v.r1_2

class ImageDetailsLambda(
    val image: Image,
    val description: String,
    val fraction: Float,
    val loading: Boolean,
    val flags: Int,
    val content: (m_2, i0.i_2, Int) -> Unit,
) : (m_2, i0.i_2, Int) -> Unit { override fun invoke(scope: m_2, composer: i0.i_2, changed: Int) {
    var localFlags = changed
    // When changed and 14 is 0, composer.H(scope) picks 4 or 2 to merge in. For example, changed 0
    // becomes 4 or 2.
    if (changed and 14 == 0) {
        localFlags = changed or (if (composer.H(scope)) 4 else 2)
    }
    if (localFlags and 91 == 18 && composer.i()) {
        composer.B()
    } else {
        // The cd_image string formatted with description becomes the image's content description.
        val contentDescription = f.a_2.C(composer).getString(tv.app1001.android.R.string.cd_image, description)
        val modifier = t0.h_2.a_2.a
        Images.loadImage(image, contentDescription, r1_2.f(modifier), null, null, null, null, null, 0.0f, null, 0, composer, 392, 0, 2040)
        v.k_2.a(androidx.dynamicanimation.animation.f_2.p(r1_2.f(modifier), y0.q_2.b(y0.q_2.b, 0.2f)), composer, 0)
        composer.t(-985231996)
        // The progress bar is only shown for a fraction in (0, 1]
        if (fraction > 0.0f && fraction <= 1.0f) {
            // A NaN fraction fails both comparisons, so it also shows no bar.
            val barModifier = scope.b(r1_2.g(modifier), t0.a_2.a_3.h)
            composer.t(2078440337)
            val colors = composer.w(ThemeLocals.localColors) as AppColors
            composer.G()
            // While loading is true, the placeholder covers the bar in the theme's
            // placeholderColor passed through placeholderVariant.
            val barModifierWithPlaceholder = barModifier.placeholder(visible = loading, color = ColorVariants.placeholderVariant(colors.placeholderColor()))
            ProgressIndicators.progressIndicator(fraction, barModifierWithPlaceholder, 0L, 0L, 0.0f, null, composer, (flags shr 24) and 14, 60)
        }
        composer.G()
        // content receives localFlags and 14 combined with (flags shr 24) and 112. For example,
        // localFlags 4 and flags 0x70000000 give 116.
        content.invoke(scope, composer, localFlags and 14 or ((flags shr 24) and 112))
    }
} }
