package app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nk.ResponsiveDimens
import nk.ThemeProviders
import tv.app1001.android.R

/** The top bar's close button, which clears what the screen is narrowed to. */
@Composable
fun ClearButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "Clear",
            tint = ThemeProviders.LocalColorPalette.current.colorOnBackground,
        )
    }
}

/** The screens' side margins. */
fun Modifier.screenPadding(): Modifier = padding(horizontal = ResponsiveDimens.screenPadding.dp)
