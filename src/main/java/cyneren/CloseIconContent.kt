/*
 * Exposes closeIconLambda, which calls CloseIconRenderer(); that call resolves to the object's
 * @Composable operator invoke. It shows the close drawable sized 40 by 40 dp, and
 * getString2(R.string.close) provides its content description.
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

internal object CloseIconContent {

    // Lambda matching the expected signature: @Composable () -> Unit
    val closeIconLambda: @Composable () -> Unit = {
        CloseIconRenderer()
    }

    private object CloseIconRenderer {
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
