/*
 * Looks up a drawable by resource name at runtime, caching the id per name across recompositions,
 * and returns its painter. getIdentifier yields 0 for unknown names, so those names, like any
 * thrown error, give null.
 */
package app.ui.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

@SuppressLint("DiscouragedApi")
@Composable
fun drawableFromIdentifier(identifier: String): Painter? {
    return runCatching {
        val context = LocalContext.current

        val identifierId = remember(identifier) {
            context.resources.getIdentifier(
                identifier, "drawable", context.packageName
            )
        }

        if (identifierId > 0) painterResource(id = identifierId) else null
    }.getOrNull()
}
