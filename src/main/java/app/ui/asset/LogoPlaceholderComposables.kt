/*
 * Exposes a composable lambda that renders the logo_placeholder drawable inside the box scope it
 * is given, placed through that scope.
 */
package app.ui.asset

import e0.y2_2

val LogoPlaceholderLambda: p0.a_2 = androidx.activity.q_2.L(
    -2017317516,
    { scope: v.q_2, composer: i0.i_2, changed: Int -> LogoPlaceholderContent(scope, composer, changed) },
    false
)

// Placeholder logo icon centered in the surrounding box
private fun LogoPlaceholderContent(scope: v.q_2, composer: i0.i_2, changed: Int) {
    val boxScope: v.m_2 = scope
    var dirty = changed
    if (changed and 0xe == 0) {
        dirty = changed or (if (composer.H(boxScope)) 4 else 2)
    }
    // Only the scope's flag group is tracked; rendering is skipped when the masked flags equal 18
    // and i() is true.
    if (dirty and 0x5b == 18 && composer.i()) {
        composer.B()
    } else {
        val modifier = boxScope.b(t0.h_2.a_2.a, t0.a_2.a_3.e)
        y2_2.a(
            h9.p_2.U0(tv.app1001.android.R.drawable.logo_placeholder, composer),
            null,
            modifier,
            0L,
            composer,
            56,
            8
        )
    }
}
