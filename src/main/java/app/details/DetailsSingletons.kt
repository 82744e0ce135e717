/*
 * Holds composable lambdas as object properties, so each one is created once and shared instead of
 * being rebuilt per call. closeIconContent draws the close drawable with a localized content
 * description.
 */
package app.details

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * Shared composable lambdas for the details screen.
 */
object DetailsSingletons {
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.close),
        )
    }

    private val buttonContent: @Composable () -> Unit = {
        NotificationPopup(removed = false) { }
    }
}
