/*
 * Renders the localized login label inside the OTP submit button, with fixed padding and the
 * theme's button typography enlarged to 15sp. Its color depends only on the length of the code
 * held in the passed state, so a seven-character code is drawn undimmed like a six-character one.
 */
package app.login.otp

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.getString2
import app.theme.dimmed
import tv.app1001.android.R

@Composable
fun LoginButtonContent(state: OtpValidationState) {
    val paddingModifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
    // Copies the theme style so only the font size changes.
    val textStyle = MaterialTheme.typography.button.copy(fontSize = 15.sp)
    // The label is dimmed until the whole six-digit code has been entered
    val textColor = if (state.code.length < 6) Color.White.dimmed() else Color.White
    Text(
        text = getString2(R.string.login),
        modifier = paddingModifier,
        color = textColor,
        style = textStyle
    )
}
