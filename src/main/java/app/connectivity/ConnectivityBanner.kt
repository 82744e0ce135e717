package app.connectivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.localization.getString2
import nk.ThemeProviders
import tv.app1001.android.R

/**
 * While the device is offline ([isConnected] false), a "no internet" strip at the bottom of the
 * content, above the [padding] the scaffold's bars take.
 */
@Composable
fun ConnectivityBanner(padding: PaddingValues, isConnected: Boolean) {
    if (isConnected) return
    val colors = ThemeProviders.LocalColorPalette.current
    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.BottomCenter) {
        Text(
            getString2(R.string.noInternetErrorTitle),
            Modifier.fillMaxWidth().background(colors.error).padding(8.dp),
            color = colors.colorOnAccent,
            textAlign = TextAlign.Center,
        )
    }
}
