/*
 * Provides a composable lambda that ignores its scope argument and renders FullSpanItemContent, a
 * box whose single child is drawn by r4_2.a. The box's measure policy, density and layout
 * direction are written to its node before that child is emitted, and the box's modifier is built
 * with a 24f value.
 */
package app.ui.asset

import androidx.compose.ui.platform.c1_2
import e0.r4_2
import v.r1_2

val FullSpanItemLambda: p0.a_2 = androidx.activity.q_2.L(
    -451104890,
    { _: x.w_2, composer: i0.i_2, changed: Int -> FullSpanItemContent(composer, changed) },
    false
)

// Full-width padded box with a centered progress indicator
private fun FullSpanItemContent(composer: i0.i_2, changed: Int) {
    // Rendering is skipped through B() only when changed masked by 0x51 equals 16 and i() is true.
    if (changed and 0x51 == 16 && composer.i()) {
        composer.B()
    } else {
        val modifier = m7.c_2.F(r1_2.g(t0.h_2.a_2.a), 24f)
        composer.t(733328855)
        val measurePolicy = v.k_2.c(t0.a_2.a_3.a, false, composer)
        composer.t(-1323940314)
        val density = composer.w(c1_2.e_4)
        val layoutDirection = composer.w(c1_2.k_3)
        val viewConfiguration = composer.w(c1_2.o_2)
        val nodeConstructor = o1.f_2.a_2.b_4
        val skippableUpdate = m1.r_2.b(modifier)
        if (composer.j() !is i0.d_2) {
            androidx.activity.q_2.u0()
        }
        composer.z()
        // composer.f() decides whether a new node is created with nodeConstructor or the existing
        // one is reused through n().
        if (composer.f()) {
            composer.k(nodeConstructor)
        } else {
            composer.n()
        }
        composer.A()
        androidx.room.g_2.p(composer, measurePolicy, o1.f_2.a_2.e_4)
        androidx.room.g_2.p(composer, density, o1.f_2.a_2.d_4)
        androidx.room.g_2.p(composer, layoutDirection, o1.f_2.a_2.f)
        androidx.activity.p_2.e(
            0,
            skippableUpdate,
            com.google.android.exoplayer2.util.a_2.c(composer, viewConfiguration, o1.f_2.a_2.g, composer),
            composer,
            2058660585,
            -2137368960
        )
        val center = t0.a_2.a_3.e
        // The child gets its modifier from v.j_2 built on t0.a_2.a_3.e, the same value held in
        // center.
        r4_2.a(0.0f, 0, 6, 0L, composer, v.j_2(center, false))
        androidx.fragment.app.m_2.e(composer)
    }
}
