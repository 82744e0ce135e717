package app.mycontent

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.getString2
import nk.ThemeProviders

/** One tab of the my-content tab row: the module's title, selected while its page shows. */
@Composable
fun MyContentTab(module: MyContentModuleState, selected: Boolean, onClick: () -> Unit) {
    Tab(selected = selected, onClick = onClick, text = {
        Text(getString2(module.tabTitle), color = ThemeProviders.LocalColorPalette.current.colorOnBackground, style = MaterialTheme.typography.body2)
    })
}
