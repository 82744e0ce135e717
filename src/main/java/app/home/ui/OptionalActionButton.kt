/*
 * Renders the trailing row actions: a cast button on every call, and a search button with a spacer
 * only when visible is true.
 */
package app.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cast.CastMediaButton

@Composable
internal fun RowScope.OptionalActionButton(visible: Boolean, onClick: () -> Unit) {
    // This is composed whatever the value of visible, so it stays even when the search button is
    // hidden.
    CastMediaButton(Modifier)
    if (visible) {
        IconButton(onClick, Modifier.size(32.dp)) {
            Icon(Icons.Filled.Search, contentDescription = null)
        }
        // The 10dp spacer sits after the 32dp search button and disappears along with it.
        Spacer(Modifier.width(10.dp))
    }
}
