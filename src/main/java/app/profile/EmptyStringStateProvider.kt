/*
 * Supplies a fresh MutableState holding an empty string, for use as a rememberSaveable
 * initializer.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyStringStateProvider : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
