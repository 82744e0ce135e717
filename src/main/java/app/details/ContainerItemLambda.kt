/*
 * Builds one item outside the skip case. It prepares a node from modifier, a measure policy and
 * three values read through composer.w. It then invokes content and, after it, footer, so footer
 * always follows content. When changed and 81 equals 16 and composer.i() is true, only
 * composer.B() runs.
 */
package app.details

import androidx.compose.ui.platform.i3_2
import w.g_2

class ContainerItemLambda(
    val modifier: t0.h_2,
    val content: (v.m_2, i0.i_2, Int) -> Unit,
    val flags: Int,
    val footer: (i0.i_2, Int) -> Unit,
) : (g_2, i0.i_2, Int) -> Unit { override fun invoke(item: g_2, composer: i0.i_2, changed: Int) {
    if (changed and 81 == 16 && composer.i()) {
        composer.B()
    } else {
        // Box layout node wrapping the content and the footer
        composer.t(733328855)
        val measurePolicy = v.k_2.c(t0.a_2.a_3.a, false, composer)
        composer.t(-1323940314)
        val density = composer.w(androidx.compose.ui.platform.c1_2.e_4) as i2.b_2
        val layoutDirection = composer.w(androidx.compose.ui.platform.c1_2.k_3) as i2.j_2
        val viewConfiguration = composer.w(androidx.compose.ui.platform.c1_2.o_2) as i3_2
        val nodeFactory = o1.f_2.a_2.b_4
        val materializer = m1.r_2.b(modifier)
        // If composer.j() is not an i0.d_2, androidx.activity.q_2.u0() runs and a
        // NullPointerException is thrown before any node work.
        if (composer.j() !is i0.d_2) {
            androidx.activity.q_2.u0()
            throw NullPointerException()
        }
        composer.z()
        // composer.f() decides whether nodeFactory is passed to composer.k or composer.n is called
        // instead.
        if (composer.f()) {
            composer.k(nodeFactory)
        } else {
            composer.n()
        }
        composer.A()
        androidx.room.g_2.p(composer, measurePolicy, o1.f_2.a_2.e_4)
        androidx.room.g_2.p(composer, density, o1.f_2.a_2.d_4)
        androidx.room.g_2.p(composer, layoutDirection, o1.f_2.a_2.f)
        androidx.activity.p_2.e(0, materializer, com.google.android.exoplayer2.util.a_2.c(composer, viewConfiguration, o1.f_2.a_2.g, composer), composer, 2058660585, -2137368960)
        // content gets flags and 112 with bits 1 and 2 forced on, and footer gets flags and 14.
        // For example, flags 126 gives 118 for content and 14 for footer.
        content.invoke(v.n_2.a, composer, flags and 112 or 6)
        footer.invoke(composer, flags and 14)
        composer.G()
        composer.G()
        composer.p()
        composer.G()
        composer.G()
    }
} }
