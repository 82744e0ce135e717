/*
 * Renders a remaining number of seconds as minutes and seconds text, coloured from the palette the
 * theme provides through composition.
 */
package app.login.otp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.LocalColorPalette

@Composable
fun CountdownText(secondsRemaining: Int) {

    // Calculate minutes and seconds left
    val minutes = secondsRemaining / 60
    val seconds = secondsRemaining % 60

    // Format the time as mm:ss with leading zeros
    val formattedMinutes = if (minutes < 10) "0$minutes" else "$minutes"
    val formattedSeconds = if (seconds < 10) "0$seconds" else "$seconds"
    // For example, 605 seconds gives 10 and 5, which shows as "10 : 05". Minutes above 99 simply
    // show more digits, and spaces surround the colon.
    val timeRemaining = "$formattedMinutes : $formattedSeconds"
    val colorPalette = LocalColorPalette.current

    Text(
        text = timeRemaining,
        style = TextStyle(
            color = colorPalette.colorOnBackground,
            fontSize = 14.sp
        ),
    )
}
