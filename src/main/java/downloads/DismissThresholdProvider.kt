/*
 * Supplies the swipe-to-dismiss threshold. Every direction gets the same fractional threshold of
 * 0.3, so a swipe counts once it passes 30% of the distance.
 */
package downloads

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
object DismissThresholdProvider : (DismissDirection) -> ThresholdConfig {
    override fun invoke(direction: DismissDirection): ThresholdConfig = FractionalThreshold(0.3f)
}
