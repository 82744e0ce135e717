/*
 * Supplies a MutableState initialised to false, used as a state initialiser.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
