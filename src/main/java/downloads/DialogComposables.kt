/*
 * Shared dialog pieces: localized yes and no button labels, shaped as RowScope content, and a
 * delete-confirmation title, each a Text built from a string resource.
 */
package downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.getString2
import tv.app1001.android.R

object DialogComposables {
    val yesButton: @Composable RowScope.() -> Unit = {
        Text(getString2(R.string.yes))
    }

    val noButton: @Composable RowScope.() -> Unit = {
        Text(getString2(R.string.no))
    }

    val deleteTitle: @Composable () -> Unit = {
        Text(getString2(R.string.download_delete_confirmation_title))
    }
}
