package app.dropdown

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.Icon
import androidx.compose.foundation.clickable
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color

@Composable
fun ClearIcon(onClick: (TextFieldValue) -> Unit) {
    // The "Filled.Clear" vector is built once and cached
    var icon = clearIcon
    // The path is built only while the cached value is null. After that, every ClearIcon reuses
    // the same vector.
    if (icon == null) {
        val builder = ImageVector.Builder("Filled.Clear", 24.dp, 24.dp, 24f, 24f)
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        val nodes = path.nodes
        path.moveTo(19f, 6.41f)
        path.lineTo(17.59f, 5f)
        path.lineTo(12f, 10.59f)
        path.lineTo(6.41f, 5f)
        path.lineTo(5f, 6.41f)
        path.lineTo(10.59f, 12f)
        path.lineTo(5f, 17.59f)
        path.lineTo(6.41f, 19f)
        path.lineTo(12f, 13.41f)
        path.lineTo(17.59f, 19f)
        path.lineTo(19f, 17.59f)
        path.lineTo(13.41f, 12f)
        path.close()
        builder.addPath(nodes, fill = fill)
        icon = builder.build()
        clearIcon = icon
    }
    // The description "clear text" is read out by accessibility services. Each click passes a new
    // empty TextFieldValue to onClick.
    Icon(icon, "clear text", Modifier.clickable { onClick(TextFieldValue()) })
}

/** The "Filled.Clear" vector once ClearIcon has built it. */
private var clearIcon: ImageVector? = null
