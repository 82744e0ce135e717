/*
 * Holds the row content used as the label of the send-OTP action.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.getString2 as getString
import tv.app1001.android.R

/**
 * Typed as a composable lambda with a RowScope receiver, so it can be passed into any Row-based
 * slot; it draws white text in button typography enlarged to 15sp.
 */
val loginScreenContent: @Composable RowScope.() -> Unit = {
    Text(
        text = getString(R.string.sendOtp),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        color = Color.White,
        style = MaterialTheme.typography.button.copy(fontSize = 15.sp),
    )
}
