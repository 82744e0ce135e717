/*
 * A sign-in provider button built on Material's Button, with a fixed 48 dp height, 6 dp rounded
 * corners and caller-chosen colours. It shows an icon, a 12 dp gap and a localized label in one
 * row.
 */
package app.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.getString2

/** A full-width sign-in button: the provider's [icon] (in its own colours) and [label]. */
@Composable
fun LoginButton(
    @DrawableRes icon: Int,
    @StringRes label: Int,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = contentColor),
    ) {
        // Color.Unspecified turns off tinting so the icon keeps its own colours, and
        // contentDescription is null because the label beside it names the button.
        Icon(painterResource(icon), contentDescription = null, Modifier.size(20.dp), tint = Color.Unspecified)
        Spacer(Modifier.width(12.dp))
        Text(getString2(label))
    }
}
