/*
 * Lays out a header above a horizontally scrolling row, and wraps that in a section that fills the
 * row with asset cards, loading placeholders and a load-more trigger. CarouselSection resolves its
 * defaults, builds the row content lambda and passes it to Carousel, then hands the same list
 * state and placeholder count to LoadMoreHandler so both share one state object. Both functions
 * pack per-parameter change flags into three-bit groups of an Int and shift those groups into the
 * positions each callee expects.
 */
package app.ui.asset

import androidx.compose.ui.platform.c1_2
import androidx.compose.ui.platform.i0_2
import com.google.ads.interactivemedia.v3.internal.a0_2
import q.v0_2
import t.e0_2
import theme.Dimens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey
import v.e1_2
import v.f1_2
import v.r1_2
import w.k0_2
import w.q0_2

// Header content above a horizontally scrolling row
fun Carousel(
    contentPadding: e1_2?,
    height: Float,
    itemSpacing: Float,
    state: q0_2?,
    flingBehavior: e0_2?,
    headerContent: (i0.i_2, Int) -> Unit,
    content: (k0_2) -> Unit,
    composer: i0.i_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer.h(2002208343)
    // dirty starts from the caller's flags; each parameter owns a three-bit group (padding 0xe,
    // height 0x70, spacing 0x380, state 0x1c00, fling 0xe000, header 0x70000, content 0x380000)
    // that is filled below only when the caller left it zero.
    var dirty = changed
    var padding = contentPadding
    var rowHeight = height
    var spacing = itemSpacing
    var listState = state
    var fling = flingBehavior
    val paddingDefault = defaults and 1
    // A defaulted parameter gets a fixed group value with no comparison call, e.g. defaults bit 1
    // sets padding's group to 6.
    if (paddingDefault != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.H(contentPadding)) 4 else 2) or changed
    }
    val heightDefault = defaults and 2
    if (heightDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        // A non-defaulted height whose group is still zero becomes 32 when b(height) is true and
        // 16 otherwise.
        dirty = dirty or (if (composerImpl.b(height)) 32 else 16)
    }
    val spacingDefault = defaults and 4
    if (spacingDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.b(itemSpacing)) 256 else 128)
    }
    if (changed and 0x1c00 == 0) {
        // For state and fling, a set defaults bit skips the H call and yields 1024 or 8192; these
        // groups are cleared again once the default value is chosen.
        dirty = dirty or (if (defaults and 8 == 0 && composerImpl.H(state)) 2048 else 1024)
    }
    if (changed and 0xe000 == 0) {
        dirty = dirty or (if (defaults and 0x10 == 0 && composerImpl.H(flingBehavior)) 16384 else 8192)
    }
    if (defaults and 0x20 != 0) {
        dirty = dirty or 196608
    } else if (changed and 0x70000 == 0) {
        dirty = dirty or (if (composerImpl.H(headerContent)) 131072 else 65536)
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 0x180000
    } else if (changed and 0x380000 == 0) {
        dirty = dirty or (if (composerImpl.H(content)) 1048576 else 524288)
    }
    // The mask covers all seven parameter groups; the body is skipped through B() only when the
    // masked bits match the fixed pattern and i() is true.
    if (dirty and 0x2db6db == 599186 && composerImpl.i()) {
        composerImpl.B()
    } else {
        composerImpl.v0()
        // The restart lambda below sets bit 0 of changed; then, unless Z() is true, defaults are
        // not resolved again and the values passed back in are reused.
        if (changed and 1 != 0 && !composerImpl.Z()) {
            composerImpl.B()
            if (defaults and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (paddingDefault != 0) {
                padding = f1_2(0f, 0f, 0f, 0f)
            }
            if (heightDefault != 0) {
                rowHeight = 190f
            }
            if (spacingDefault != 0) {
                spacing = 0f
            }
            // listState and fling come from composer calls, so their dirty groups are cleared
            // rather than derived from the caller.
            if (defaults and 8 != 0) {
                listState = i0_2.q(composerImpl)
                dirty = dirty and 0x1c00.inv()
            }
            if (defaults and 0x10 != 0) {
                composerImpl.t(1107739818)
                val decaySpec = v0_2.a(composerImpl)
                composerImpl.t(1157296644)
                val specChanged = composerImpl.H(decaySpec)
                // The fling object is stored in the composer slot and rebuilt only when
                // H(decaySpec) is true or the slot holds the i0.i_2.a_2.a value, so repeated runs
                // reuse one instance.
                var remembered = composerImpl.c0()
                if (specChanged || remembered === i0.i_2.a_2.a) {
                    remembered = t.g_2(decaySpec)
                    composerImpl.J0(remembered)
                }
                composerImpl.S(false)
                fling = remembered as t.g_2
                composerImpl.S(false)
                dirty = dirty and 0xe000.inv()
            }
        }
        // The measure policy, density and layout direction are written to the node before any
        // child content is emitted.
        composerImpl.T()
        composerImpl.t(-483455358)
        val modifierCompanion = t0.h_2.a_2.a
        val measurePolicy = v.s_2.a(v.e_2.c, t0.a_2.a_3.m, composerImpl)
        composerImpl.t(-1323940314)
        val density = composerImpl.w(c1_2.e_4)
        val layoutDirection = composerImpl.w(c1_2.k_3)
        val viewConfiguration = composerImpl.w(c1_2.o_2)
        val nodeConstructor = o1.f_2.a_2.b_4
        val skippableUpdate = m1.r_2.b(modifierCompanion)
        if (composerImpl.a !is i0.d_2) {
            androidx.activity.q_2.u0()
        }
        composerImpl.z()
        // composerImpl.L selects between creating a node with nodeConstructor and reusing the
        // current one through n().
        if (composerImpl.L) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.n()
        }
        composerImpl.x = false
        androidx.room.g_2.p(composerImpl, measurePolicy, o1.f_2.a_2.e_4)
        androidx.room.g_2.p(composerImpl, density, o1.f_2.a_2.d_4)
        androidx.room.g_2.p(composerImpl, layoutDirection, o1.f_2.a_2.f)
        a0_2.c(
            0,
            skippableUpdate,
            androidx.fragment.app.v0_2.e(composerImpl, viewConfiguration, o1.f_2.a_2.g, composerImpl),
            composerImpl,
            2058660585,
            -1163856341
        )
        // headerContent's group (bits 15 to 17) is shifted down into the lowest group of its own
        // flags.
        headerContent(composerImpl, dirty shr 15 and 0xe)
        // The row's modifier is built from rowHeight and its arrangement from spacing, so a 190
        // height and 0 spacing apply when those defaults bits are set.
        val rowModifier = r1_2.g(r1_2.h(modifierCompanion, rowHeight))
        val arrangement = v.e_2.g(spacing)
        val shifted = dirty shl 6
        // Flags move to the argument positions of w.f_2.b: listState 0x1c00 shifts down by 6 to
        // 0x70, while padding 0xe, fling 0xe000 and content 0x380000 shift up by 6 to 0x380,
        // 0x380000 and 0xe000000.
        w.f_2.b(
            rowModifier, listState, padding, false, arrangement, null, fling, false, content, composerImpl,
            (dirty shr 6 and 0x70) or (shifted and 0x380) or (0x380000 and shifted) or (shifted and 0xe000000),
            168
        )
        q.j_2.a(composerImpl, false, false, true, false)
        composerImpl.S(false)
    }
    // The restart lambda re-invokes Carousel with the resolved values and changed or 1, which
    // marks that run as a restart.
    val restartScope = composerImpl.V()
    if (restartScope != null) {
        restartScope.d = { nextComposer: i0.i_2, _: Int ->
            Carousel(
                padding, rowHeight, spacing, listState, fling, headerContent, content,
                nextComposer, changed or 1, defaults
            )
        }
    }
}

/**
 * Resolves defaults bit by bit (loading false, a new list state, horizontal padding, 190 height,
 * Dimens.itemSpacing, one placeholder, enabled true), then delegates to Carousel and
 * LoadMoreHandler; flags for loadNextPage and enabled arrive in changed1.
 */
fun CarouselSection(
    headerContent: (i0.i_2, Int) -> Unit,
    items: List<Asset>,
    isLoading: Boolean,
    width: Float,
    state: q0_2?,
    contentPadding: e1_2?,
    height: Float,
    itemSpacing: Float,
    itemPlaceholderCount: Int,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    enabled: Boolean,
    composer: i0.i_2,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    val composerImpl = composer.h(-80616902)
    val loading = if (defaults and 4 != 0) false else isLoading
    var dirty: Int
    val listState: q0_2?
    if (defaults and 0x10 != 0) {
        // The list state is created here rather than in Carousel so Carousel and LoadMoreHandler
        // receive the same object; its dirty group 0xe000 is cleared.
        listState = i0_2.q(composerImpl)
        dirty = changed and 0xe000.inv()
    } else {
        listState = state
        dirty = changed
    }
    val padding: e1_2?
    if (defaults and 0x20 != 0) {
        padding = m7.c_2.f(Dimens.horizontalPadding, 2)
        dirty = dirty and 0x70000.inv()
    } else {
        padding = contentPadding
    }
    var rowHeight = height
    if (defaults and 0x40 != 0) {
        rowHeight = 190f
    }
    var spacing = itemSpacing
    if (defaults and 0x80 != 0) {
        spacing = Dimens.itemSpacing
        dirty = dirty and 0x1c00000.inv()
    }
    // carouselChanged holds the flags after defaults are applied and is what the content lambda
    // and the later flag shifts read.
    val carouselChanged = dirty
    var placeholderCount = itemPlaceholderCount
    if (defaults and 0x100 != 0) {
        placeholderCount = 1
    }
    val isEnabled = if (defaults and 0x800 != 0) true else enabled
    // Worked cases: loading with no items gives five placeholders; loading with three items gives
    // three cards plus one trailing placeholder; not loading with no items emits nothing.
    val content: (k0_2) -> Unit = { scope ->
        if (loading && items.isEmpty()) {
            // Five placeholders while loading with no items yet
            for (index in 0 until 5) {
                k0_2.b(
                    scope,
                    PagingPlaceholderKey(index),
                    androidx.activity.q_2.L(484396203, PlaceholderItemContent(width), true),
                    2
                )
            }
        } else {
            // Items get a null key from ItemAtIndexMapper, and each card is drawn by
            // CarouselItemContent, which also receives the section's flags so it can forward those
            // for onClick and enabled.
            scope.a(
                items.size,
                null,
                ItemAtIndexMapper(items) { null },
                androidx.activity.q_2.L(
                    -632812321,
                    CarouselItemContent(items, width, onClick, isEnabled, carouselChanged, changed1),
                    true
                )
            )
            // Reusing PagingPlaceholderKey(0) here cannot clash with the five loading keys, since
            // those are emitted only in the other branch.
            if (loading) {
                // Trailing placeholder while more items load
                k0_2.b(
                    scope,
                    PagingPlaceholderKey(0),
                    androidx.activity.q_2.L(-2113827839, NextPagePlaceholderContent(width), true),
                    2
                )
            }
        }
    }
    val shifted = carouselChanged shr 15
    // Section groups move to Carousel's slots: contentPadding 0x70000, height 0x380000 and spacing
    // 0x1c00000 shift right by 15 to 0xe, 0x70 and 0x380; state 0xe000 shifts right by 3 to
    // 0x1c00; headerContent 0xe shifts left by 15 to 0x70000; defaults 16 leaves fling to
    // Carousel.
    Carousel(
        padding, rowHeight, spacing, listState, null, headerContent, content, composerImpl,
        (shifted and 0x380) or ((shifted and 0xe) or (shifted and 0x70)) or (carouselChanged shr 3 and 0x1c00) or
            (0x70000 and (carouselChanged shl 15)),
        16
    )
    composerImpl.t(1157296644)
    val callbackChanged = composerImpl.H(loadNextPage)
    var onLoadMore = composerImpl.c0()
    // The wrapper lambda is kept in a composer slot and recreated only when H(loadNextPage) is
    // true or the slot holds the i0.i_2.a_2.a value, giving LoadMoreHandler the same instance
    // across runs.
    if (callbackChanged || onLoadMore === i0.i_2.a_2.a) {
        val callback: () -> Unit = { loadNextPage() }
        onLoadMore = callback
        composerImpl.J0(onLoadMore)
    }
    composerImpl.S(false)
    // state 0xe000 and placeholderCount 0xe000000 are shifted into LoadMoreHandler's first two
    // groups, 0xe and 0x70.
    @Suppress("UNCHECKED_CAST")
    LoadMoreHandler(
        listState,
        placeholderCount,
        onLoadMore as () -> Unit,
        composerImpl,
        (carouselChanged shr 12 and 0xe) or (carouselChanged shr 21 and 0x70),
        0
    )
    // Restarts pass the resolved values back with the same defaults, so defaulted parameters are
    // resolved again on the next run.
    val restartScope = composerImpl.V()
    if (restartScope != null) {
        restartScope.d = { nextComposer: i0.i_2, _: Int ->
            CarouselSection(
                headerContent, items, loading, width, listState, padding, rowHeight, spacing, placeholderCount,
                onClick, loadNextPage, isEnabled, nextComposer, changed or 1, changed1, defaults
            )
        }
    }
}
