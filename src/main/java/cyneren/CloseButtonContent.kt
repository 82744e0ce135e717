/*
 * Supplies a close icon as a lambda of type @Composable () -> Unit. The lambda calls a private
 * object whose operator invoke draws the close drawable at 40 by 40 dp, with text from getString2
 * as its accessibility description.
 */
package cyneren

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.getString2
import tv.app1001.android.R

internal object CloseButtonContent {

    // Lambda matching the expected signature: @Composable () -> Unit
    val closeButtonLambda: @Composable () -> Unit = {
        CloseButtonRenderer()
    }

    private object CloseButtonRenderer {
        @Composable
        operator fun invoke() {
            Icon(
                painter = painterResource(id = R.drawable.close),
                contentDescription = getString2(R.string.close),
                modifier = Modifier.size(40.dp)
            )
        }
    }
}
