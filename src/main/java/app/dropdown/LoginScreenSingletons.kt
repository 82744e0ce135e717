/*
 * Holds the login screen's fixed composable lambdas as single shared instances: an empty default
 * slot, and the 76 by 32 dp logo image, whose null contentDescription gives it no accessibility
 * label.
 */
package app.dropdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

internal object LoginScreenSingletons {
    val emptyContentLambda: @Composable () -> Unit = {
    }
    val logoContentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.logo_1001),
            contentDescription = null,
            modifier = Modifier.size(76.dp, 32.dp),
        )
    }
}
