/*
 * Shows a menu item's label as one unwrapped line of 10 sp text, and text that is too long draws
 * past its bounds instead of being cut off.
 */
package app.navigation2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.localization.getString2
import app.navigation.menu.NavItem as MenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

class MenuLabelComposable(
    private val item: MenuItem,
) {
    @Composable
    operator fun invoke() {
        run {
            // An item whose page uses the MORE template shows the localized more string instead of
            // its own title.
            val label = if (item.page.template == Page.Template.MORE) getString2(R.string.more) else item.title
            Text(
                label, fontSize = 10.sp, overflow = TextOverflow.Visible, softWrap = false, maxLines = 1
            )
        }
    }
}
