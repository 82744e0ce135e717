/*
 * Draws a Surfaces.surface whose content is SurfaceContentLambda(onClick, key), but only while
 * enabled is false. When changed and 11 equals 2 and composer.i() is true, only composer.B() runs.
 */
package app.details

import components.Surfaces

class ConditionalSurfaceLambda(
    val key: Int,
    val onClick: () -> Unit,
    val enabled: Boolean,
) : (i0.i_2, Int) -> Unit { override fun invoke(composer: i0.i_2, changed: Int) {
    if (changed and 11 == 2 && composer.i()) {
        composer.B()
    } else {
        // enabled set to true leaves this slot empty, with no surface.
        if (! enabled) {
            Surfaces.surface(androidx.activity.q_2.T0(t0.h_2.a_2.a), 0L, 0L, androidx.activity.q_2.K(composer, 1264146981, SurfaceContentLambda(onClick, key)), null, DetailsComposables.surfaceSlot, 0.0f, composer, 199680, 86)
        }
    }
} }
