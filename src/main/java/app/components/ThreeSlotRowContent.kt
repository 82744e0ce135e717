package app.components

import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.i3_2
import i0.f0
import kotlin.jvm.internal.Lambda
import v.e_2
import v.j1_2
import v.l1_2
import v.m1_2
import v.r1_2

/**
 * Box holding three rows: a start-aligned one, a centered full-width one
 * and an end-aligned one, each filled by its own content lambda.
 */
class ThreeSlotRowContent(
    @JvmField val startContent: oc.q_2<l1_2, i0.i_2, Int, cc.v_2>,
    @JvmField val changed: Int,
    @JvmField val centerContent: oc.q_2<l1_2, i0.i_2, Int, cc.v_2>,
    @JvmField val endContent: oc.q_2<l1_2, i0.i_2, Int, cc.v_2>,
) : Lambda<Any?>(2), oc.p_2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o2: Any?): Any? {
        val composer = o as i0.i_2
        // When the low flag bits of o2 (mask 0xb) equal 2 and composer.i() is true, the whole body
        // is skipped through B() and Unit is still returned.
        if (((o2 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.B()
        } else {
            f0.a_6
            val companion = t0.h_2.a_2.a
            // The box height comes from ActionBarDefaults.height, and the three rows below are all
            // placed inside this one box.
            val boxModifier = r1_2.h(m7.c_2.F(r1_2.g(companion), 8), ActionBarDefaults.height)
            val contentAlignment = t0.a_2.a_3.e
            composer.t(733328855)
            val boxMeasurePolicy = v.k_2.c(contentAlignment, false, composer)
            composer.t(-1323940314)
            // Density, layout direction and view configuration are read once here for the box;
            // each row reads the same locals again for its own node.
            val densityLocal = c1_2.e_4
            val density = composer.w(densityLocal) as i2.b_2
            val layoutDirectionLocal = c1_2.k_3
            val layoutDirection = composer.w(layoutDirectionLocal) as i2.j_2
            val viewConfigurationLocal = c1_2.o_2
            val viewConfiguration = composer.w(viewConfigurationLocal) as i3_2
            val nodeConstructor = o1.f_2.a_2.b_4
            val boxContent = m1.r_2.b(boxModifier)
            // Each node is emitted only when composer.j() is an i0.d_2; any other value ends in a
            // thrown NullPointerException.
            if (composer.j() !is i0.d_2) {
                androidx.activity.q_2.u0()
                throw NullPointerException()
            }
            composer.z()
            // f() selects between building a new node from nodeConstructor and calling n().
            if (composer.f()) {
                composer.k(nodeConstructor)
            } else {
                composer.n()
            }
            composer.A()
            val setMeasurePolicy = o1.f_2.a_2.e_4
            // The setters run in a fixed order: measure policy, density, layout direction, then
            // view configuration.
            androidx.room.g_2.p(composer, boxMeasurePolicy, setMeasurePolicy)
            val setDensity = o1.f_2.a_2.d_4
            androidx.room.g_2.p(composer, density, setDensity)
            val setLayoutDirection = o1.f_2.a_2.f
            androidx.room.g_2.p(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = o1.f_2.a_2.g
            androidx.activity.p_2.e(
                0, boxContent,
                com.google.android.exoplayer2.util.a_2.c(composer, viewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, -2137368960
            )

            // Start row
            val startModifier = r1_2.o(companion, null, 3)
            val startAlignment = t0.a_2.a_3.d
            androidx.compose.ui.platform.r1_2.a_6
            val startRowModifier = startModifier.then(v.j_2(startAlignment, false))
            val startArrangement = e_2.a
            val verticalAlignment = t0.a_2.a_3.k
            // The flags of all three lambdas come from separate 3-bit fields of changed: 0x1c00
            // for start, 0xe000 for center, 0x70000 for end.
            val changedFlags = changed
            // For example, changed = 0x800 gives 0x9b0, and startContent then receives ((0x9b0 shr
            // 6) and 0x70) or 6 = 0x26.
            val startChanged = (changedFlags and 0x1c00) or 0x1b0
            composer.t(693286680)
            val startMeasurePolicy = j1_2.a(startArrangement, verticalAlignment, composer)
            composer.t(-1323940314)
            val startDensity = composer.w(densityLocal) as i2.b_2
            val startLayoutDirection = composer.w(layoutDirectionLocal) as i2.j_2
            val startViewConfiguration = composer.w(viewConfigurationLocal) as i3_2
            val startRowContent = m1.r_2.b(startRowModifier)
            // The shifted bits of startChanged masked by 0x70 are always 0 here, so this evaluates
            // to 6 for any changed.
            val startRowChanged = ((((startChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
            if (composer.j() !is i0.d_2) {
                androidx.activity.q_2.u0()
                throw NullPointerException()
            }
            composer.z()
            if (composer.f()) {
                composer.k(nodeConstructor)
            } else {
                composer.n()
            }
            startRowContent.invoke(
                android.support.v4.media.b_2.a(
                    composer, composer, startMeasurePolicy, setMeasurePolicy, composer, startDensity, setDensity,
                    composer, startLayoutDirection, setLayoutDirection, composer, startViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer, (startRowChanged shr 3) and 0x70
            )
            composer.t(2058660585)
            composer.t(-678309503)
            // rowScope is declared inside the start row but is also passed to centerContent and
            // endContent, so it must stay before their use.
            val rowScope = m1_2.a
            if ((((startRowChanged shr 9) and 0xe) and 0xb) == 2 && composer.i()) {
                composer.B()
            } else {
                startContent.invoke(rowScope, composer, ((startChanged shr 6) and 0x70) or 6)
            }
            // Each row closes with G, G, p, G, G, matching the four t() calls and the z() that
            // opened it.
            composer.G()
            composer.G()
            composer.p()
            composer.G()
            composer.G()

            // Center row
            val centerModifier = r1_2.g(companion)
            androidx.compose.ui.platform.r1_2.a_6
            // The center row is aligned with the box's own contentAlignment; the start and end
            // rows use their own alignments.
            val centerRowModifier = centerModifier.then(v.j_2(contentAlignment, false))
            val centerArrangement = e_2.e
            // For example, changed = 0x4000 gives (0x800) or 0x1b0 = 0x9b0, so centerContent also
            // receives 0x26.
            val centerChanged = ((changedFlags shr 3) and 0x1c00) or 0x1b0
            composer.t(693286680)
            val centerMeasurePolicy = j1_2.a(centerArrangement, verticalAlignment, composer)
            composer.t(-1323940314)
            val centerDensity = composer.w(densityLocal) as i2.b_2
            val centerLayoutDirection = composer.w(layoutDirectionLocal) as i2.j_2
            val centerViewConfiguration = composer.w(viewConfigurationLocal) as i3_2
            val centerRowContent = m1.r_2.b(centerRowModifier)
            val centerRowChanged = ((((centerChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
            if (composer.j() !is i0.d_2) {
                androidx.activity.q_2.u0()
                throw NullPointerException()
            }
            composer.z()
            if (composer.f()) {
                composer.k(nodeConstructor)
            } else {
                composer.n()
            }
            centerRowContent.invoke(
                android.support.v4.media.b_2.a(
                    composer, composer, centerMeasurePolicy, setMeasurePolicy, composer, centerDensity, setDensity,
                    composer, centerLayoutDirection, setLayoutDirection, composer, centerViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer, (centerRowChanged shr 3) and 0x70
            )
            composer.t(2058660585)
            composer.t(-678309503)
            if ((((centerRowChanged shr 9) and 0xe) and 0xb) == 2 && composer.i()) {
                composer.B()
            } else {
                centerContent.invoke(rowScope, composer, ((centerChanged shr 6) and 0x70) or 6)
            }
            composer.G()
            composer.G()
            composer.p()
            composer.G()
            composer.G()

            // End row
            val endModifier = r1_2.o(companion, null, 3)
            val endAlignment = t0.a_2.a_3.f
            androidx.compose.ui.platform.r1_2.a_6
            val endRowModifier = endModifier.then(v.j_2(endAlignment, false))
            val endArrangement = e_2.b
            // For example, changed = 0x20000 gives (0x800) or 0x1b0 = 0x9b0, so endContent also
            // receives 0x26.
            val endChanged = ((changedFlags shr 6) and 0x1c00) or 0x1b0
            composer.t(693286680)
            val endMeasurePolicy = j1_2.a(endArrangement, verticalAlignment, composer)
            composer.t(-1323940314)
            val endDensity = composer.w(densityLocal) as i2.b_2
            val endLayoutDirection = composer.w(layoutDirectionLocal) as i2.j_2
            val endViewConfiguration = composer.w(viewConfigurationLocal) as i3_2
            val endRowContent = m1.r_2.b(endRowModifier)
            val endRowChanged = ((((endChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
            if (composer.j() !is i0.d_2) {
                androidx.activity.q_2.u0()
                throw NullPointerException()
            }
            composer.z()
            if (composer.f()) {
                composer.k(nodeConstructor)
            } else {
                composer.n()
            }
            endRowContent.invoke(
                android.support.v4.media.b_2.a(
                    composer, composer, endMeasurePolicy, setMeasurePolicy, composer, endDensity, setDensity,
                    composer, endLayoutDirection, setLayoutDirection, composer, endViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer, (endRowChanged shr 3) and 0x70
            )
            composer.t(2058660585)
            composer.t(-678309503)
            if ((((endRowChanged shr 9) and 0xe) and 0xb) == 2 && composer.i()) {
                composer.B()
            } else {
                endContent.invoke(rowScope, composer, ((endChanged shr 6) and 0x70) or 6)
            }
            composer.G()
            composer.G()
            composer.p()
            composer.G()
            composer.G()

            // Close the enclosing box
            composer.G()
            composer.G()
            composer.p()
            composer.G()
            composer.G()
        }
        return cc.v_2.a
    }
}
