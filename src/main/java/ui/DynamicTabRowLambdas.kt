package ui

import androidx.compose.runtime.Composable
import e0.j7_2
import y0.q_2

object DynamicTabRowLambdas {
    /**
     * Kept in an object so every caller shares one lambda instance.
     */
    val contentLambda : @Composable () -> Unit = {
        j7_2.a(color = q_2.g)
    }
}
