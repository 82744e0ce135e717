package app.navigation2

import app.localization.getString2
import app.navigation.menu.NavItem as MenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

class MenuLabelComposable(
    private val item: MenuItem,
) : (i0.i_2, Int) -> Unit {
    override fun invoke(c: i0.i_2, unchanged: Int) {
        // Skip recomposition when nothing changed
        if ((unchanged and 0xb) == 2 && c.i()) {
            c.B()
        } else {
            c.t(1420107544)
            // Pages with the MORE template show the localized R.string.more text. All other pages
            // show item.title.
            val label = if (item.page.template == Page.Template.MORE) R.string.more.getString2(c, 0) else item.title
            c.G()
            e0.k8_2.c(
                label, null, 0L, a2.k_2.G(10), null, null, null, 0L, null, null, 0L, 3, false, 1, null, null,
                c, 3072, 3504, 51190
            )
        }
    }
}
