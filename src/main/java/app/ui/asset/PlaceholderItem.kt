package app.ui.asset

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.placeholder.material.placeholder
import nk.ThemeProviders

/** A cell of a grid still loading: the cell's shape covered in the alternative background colour. */
@Composable
fun PlaceholderItem(modifier: Modifier = Modifier) {
    Box(modifier.placeholder(visible = true, color = ThemeProviders.LocalColorPalette.current.alternativeBackground))
}
