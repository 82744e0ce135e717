package app.navigation2

import android.content.Context
import app.navigation.AppNavigator
import app.navigation.menu.NavItem as MenuItem
import theme.ColorPalette
import theme.LocalColorPalette

class BottomNavigationContent(
    private val items: List<MenuItem>,
    private val isSelectedFor: (MenuItem) -> Boolean,
    private val navigator: AppNavigator,
    private val context: Context,
) : (v.l1_2, i0.i_2, Int) -> Unit {
    override fun invoke(p1: v.l1_2, c: i0.i_2, unchanged: Int) {
        // When (unchanged and 0xe) is zero, 4 or 2 is OR-ed in, depending on c.H(p1). For example,
        // unchanged 0 with c.H true gives flags 4.
        val flags = if ((unchanged and 0xe) == 0) unchanged or (if (c.H(p1)) 4 else 2) else unchanged
        // Skip recomposition when nothing changed
        if ((flags and 0x5b) == 18 && c.i()) {
            c.B()
        } else {
            // One bar entry is emitted per item, in list order.
            for (item in items) {
                // isSelectedFor is called once per item on each pass.
                val selected = isSelectedFor(item)
                c.t(2078440337)
                val selectedPalette = c.w(LocalColorPalette) as ColorPalette
                c.G()
                val selectedContentColor = selectedPalette.accent
                c.t(2078440337)
                val unselectedPalette = c.w(LocalColorPalette) as ColorPalette
                c.G()
                // The unselected colour is derived from the same palette accent as the selected
                // one.
                val unselectedContentColor = y0.q_2.b(unselectedPalette.accent, androidx.room.g_2.k(c, 8))
                e0.o.a(
                    p1,
                    selected,
                    MenuItemClickAction(navigator, item, items),
                    androidx.activity.q_2.K(c, 1697488036, MenuIconComposable(context, item)),
                    null,
                    false,
                    androidx.activity.q_2.K(c, 694474407, MenuLabelComposable(item)),
                    false,
                    null,
                    selectedContentColor,
                    unselectedContentColor,
                    c,
                    (flags and 0xe) or 0x180c00,
                    0,
                    216,
                )
            }
        }
    }
}
