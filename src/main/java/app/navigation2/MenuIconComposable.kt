package app.navigation2

import android.content.Context
import app.navigation.menu.NavItem as MenuItem

class MenuIconComposable(
    private val context: Context,
    private val item: MenuItem,
) : (i0.i_2, Int) -> Unit {
    override fun invoke(c: i0.i_2, unchanged: Int) {
        // Skip recomposition when nothing changed
        if ((unchanged and 0xb) == 2 && c.i()) {
            c.B()
        } else {
            val modifier = v.r1_2.j(t0.h_2.a_2.a, 24)
            // item.icon names a drawable resource; getIdentifier returns 0 when no drawable has
            // that name.
            val id = context.resources.getIdentifier(
                item.icon,
                "drawable",
                context.packageName
            )
            e0.y2_2.a(h9.p_2.U0(id, c), item.title, modifier, 0L, c, 392, 8)
        }
    }
}
